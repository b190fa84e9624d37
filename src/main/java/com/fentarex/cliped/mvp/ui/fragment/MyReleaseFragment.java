/*
 * Shows the cached user's released works as a two-column grid of cover images with paged loading,
 * and opens a playback screen for a tapped item. initData reads the user from GlobalCache and asks
 * the presenter for the first page, and onLoadMore asks for the next page. showReleaseList and
 * onLoadFinished are the view callbacks for results; onLoadFinished is also called directly when
 * no user is cached. releaseList is the fragment's own accumulating list and is handed to the
 * adapter on every successful response. An "updateUser" event reruns initData, but only once the
 * views are bound.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleno.core.SharedPrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.MyReleaseListMode;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.component.MyReleaseComponent;
import com.fentarex.cliped.di.module.MyReleaseModule;
import com.fentarex.cliped.mvp.contract.MyReleaseContract;
import com.fentarex.cliped.mvp.presenter.MyReleasePresenter;
import com.fentarex.cliped.mvp.ui.activity.MyReleasePlayActivity;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.widge.MineEmptyView;
import com.fentarex.cliped.widge.decoration.GridSpacingItemDecoration;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyReleaseFragment extends BaseFragment<MyReleasePresenter> implements MyReleaseContract.View,
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    public static MyReleaseFragment newInstance() {
        return new MyReleaseFragment();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds every page received so far. It is cleared only on a successful non-load-more response,
     * so pages append in arrival order, and the adapter is given this same list through
     * setNewData.
     */
    private List<MyReleaseListMode.ListBean> releaseList = new ArrayList<>();

    private MyReleaseAdpater adapter;
    /**
     * Reread from GlobalCache in both initData and onLoadMore, so the next load always uses the
     * currently cached user.
     */
    private UserInfo userInfo;

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        MyReleaseComponent
                .builder()
                .initialize(appComponent)
                .myReleaseModule(new MyReleaseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_release, container, false);
    }


    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // The span count of 2 must match the GridLayoutManager's; the 12dp gap is converted to
        // pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, IntentUtils.dpToPx(context, 12.0F), true));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyReleaseAdpater();
        recyclerView.setAdapter(adapter);
        // Only a footer is configured and only a load-more listener is set below, so paging is
        // driven by scrolling to the bottom.
        smartRefreshLayout.setRefreshFooter((com.scwang.smart.refresh.layout.api.RefreshFooter) new ClassicsFooter(getActivity()));
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The lambda's adapter parameter shadows the field; startReleasePlay reads the data from
        // the field this.adapter.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            startReleasePlay(adapter, view, position);
        });
    }

    private void startReleasePlay(BaseQuickAdapter adapter, View view, int position) {
        List<MyReleaseListMode.ListBean> list = this.adapter.getData();
        // Rejects positions outside the current data. For example, with 5 items the valid
        // positions are 0 to 4, so position 5 or -1 opens nothing.
        if (list != null && position > -1 && position < list.size()) {
            MyReleaseListMode.ListBean bean = list.get(position);
            Intent intent = new Intent(getActivity(), MyReleasePlayActivity.class);
            // MyReleasePlayActivity receives the video under "url" and the localized my_release
            // string under "title".
            intent.putExtra("url", bean.getVideoUrl());
            intent.putExtra("title", getString(R.string.my_release));
            startActivity(intent);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Null when no user object is cached under the key "user".
        userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        // With no user or no injected presenter, it falls back to the empty state so that refresh
        // and load-more indicators are still finished.
        if (userInfo != null && presenter != null) {
            presenter.loadReleases(userInfo.getBase().getUserKey());
        } else {
            onLoadFinished();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }


    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Empty-state path, also taken when no user is cached. Both view fields are null-checked
     * because this can run before initView or after unbind has cleared smartRefreshLayout.
     */
    @Override
    public void onLoadFinished() {
        if (adapter != null) {
            // Empties the adapter's list in place and adds an empty collection, leaving zero items
            // so the empty view set below is what appears.
            adapter.getData().clear();
            adapter.addData((Collection) new ArrayList<>());
            MineEmptyView emptyView = new MineEmptyView(getContext());
            emptyView.setContent("暂无发布", "开始创作我的第一个作品", "开始创作", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button checks the stored "user_key" preference rather than the cached
                    // user. An empty key opens login; otherwise it posts a bundle selecting tab 0,
                    // sub-tab 0 under the "show_main_fragment" tag.
                    String userKey = SharedPrefsUtil.getStringOrEmpty(App.getInstance(), "user_key");
                    if (userKey == null || userKey.isEmpty()) {
                        launchLogin();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TabIndex", 0);
                        bundle.putInt("SubIndex", 0);
                        EventBus.getDefault().post(bundle, "show_main_fragment");
                    }
                }
            });
            adapter.setEmptyView(emptyView);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            // Puts the footer into the no-more-data state, so load-more stops firing until
            // showReleaseList calls resetNoMoreData.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void showReleaseList(List<MyReleaseListMode.ListBean> list, boolean isSuccess, boolean isRefreshFailure, boolean isLoadMore) {
        // Unlike onLoadFinished, this does not null-check the views, so it relies on them still
        // being bound.
        smartRefreshLayout.finishRefresh();
        if (isSuccess) {
            // A first-page success replaces the list, and a load-more success appends to it. For
            // example, 10 items followed by a 10-item next page leaves 20 items in releaseList.
            if (!isLoadMore) {
                releaseList.clear();
                releaseList.addAll(list);
                adapter.setNewData(releaseList);
            } else {
                releaseList.addAll(list);
                adapter.setNewData(releaseList);
            }
        }
        // A refresh failure closes paging with no more data. Any other outcome clears the
        // no-more-data flag and ends the load-more, so another page can be requested.
        if (isRefreshFailure) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.resetNoMoreData();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Rereads the cached user so the next page is requested with the current user key.
        userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        if (userInfo != null) {
            presenter.loadNextPage(userInfo.getBase().getUserKey());
        } else {
            onLoadFinished();
        }
    }

    private void launchLogin() {
        Intent intent = new Intent(context, ReLoginActivity.class);
        // NEW_TASK is set on the intent before handing it to the base class's launchActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity(intent);
    }


    /**
     * Each cell uses item_draft_layout, and only the cover image is bound.
     */
    public class MyReleaseAdpater extends BaseQuickAdapter<MyReleaseListMode.ListBean, BaseViewHolder> {

        public MyReleaseAdpater() {
            super(R.layout.item_draft_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, MyReleaseListMode.ListBean item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.ivCover);
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            // The scale type is set on every bind, so a recycled cell always shows its cover
            // center-cropped.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            simpleDraweeView.setImageURI(item.getVideoCover());
        }
    }


    // 用户信息更新后重新加载
    @Subscriber(tag = "updateUser")
    private void getUserData(boolean updateUser) {
        // The "updateUser" payload is ignored and everything reloads. The event is dropped before
        // initView has run or after unbind has cleared smartRefreshLayout.
        if (adapter == null || smartRefreshLayout == null) {
            return;
        }
        // Goes through initData, so the user is reread and loadReleases is issued again, which
        // replaces the list on success.
        initData(null);
    }

    @Override
    protected View onCreateView() {
        return null;
    }

}
