/*
 * Shows one tag's items as a two-column staggered list inside a pull-to-refresh layout. The tag id
 * passed to newInstance becomes the presenter's category in initData. Refresh and load-more call
 * presenter.loadVideos(false) and loadVideos(true), and results come back through
 * showWaterFallList, refreshList and onLoadFinished. A refresh replaces the adapter's data,
 * putting a banner item first when the presenter enables one, while load-more appends. Taps are
 * handled by item type, and onVisible/onInvisible, called by the parent fragment on page changes,
 * turn image loading in the adapter on and off.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.WaterFallAdBean;
import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.fentarex.cliped.component.DaggerTempleteSubComponent;
import com.fentarex.cliped.mvp.contract.WaterFallListContract;
import com.fentarex.cliped.mvp.presenter.TempleteSubPresenter;
import com.fentarex.cliped.mvp.ui.adapter.TempleteSubAdapter;
import com.fentarex.cliped.widge.ChoiceDialog;
import com.fentarex.cliped.widge.MineEmptyView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 说明：tabSegment 每个分类
 */
public class TempleteSubFragment extends BaseFragment<TempleteSubPresenter> implements WaterFallListContract.View {

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefresh;
    /**
     * Holds banner and list items together, so list positions count the banner row when one is
     * shown.
     */
    TempleteSubAdapter adapter;

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    private ViewPager parentPager;
    private MineEmptyView emptyView;

    /**
     * Built on the first banner tap and reused for later taps.
     */
    private ChoiceDialog shareDialog;

    /**
     * The id is kept in the arguments bundle so it survives fragment recreation; initData reads it
     * back under the same key.
     */
    public static TempleteSubFragment newInstance(int tagId) {
        TempleteSubFragment fragment = new TempleteSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tagId", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTempleteSubComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_templete_sub, container, false);
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which is the same id as the default tab.
            int category = getArguments().getInt("tagId");
            presenter.setCategory(category);
        }

    }


    @Override
    protected void initView() {
        mRecyclerView = rootView.findViewById(R.id.rv_content);
        mRefresh = rootView.findViewById(R.id.refresh_layout);
        //-----------设置footer
        mRefresh.setEnableAutoLoadMore(true);
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setPrimaryColor(getResources().getColor(R.color.white));
        classicsFooter.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // With a zero finish duration the footer closes straight away; showWaterFallList appends
        // load-more data only after the footer reports it has finished.
        classicsFooter.setFinishDuration(0);
        mRefresh.setRefreshFooter(classicsFooter);

        //recycleView
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        // Two vertical columns; the staggered layout lets items of different heights sit side by
        // side.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //-----------------
        emptyView = new MineEmptyView(getContext());
        // Must run after emptyView is created, because it sets the empty view's texts and retry
        // action.
        setupRefreshAndEmpty();

        //-----------------适配器

        adapter = new TempleteSubAdapter();
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (quickAdapter, view, i) -> onItemClick(quickAdapter, view, i));
        // The autoRefresh that follows fires the refresh listener, so the first page is requested
        // through onRefresh.
        mRecyclerView.setAdapter(adapter);
        //-------加载初始数据

        mRefresh.autoRefresh();

    }

    @Override
    protected boolean useTranslucent() {
        return false;
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void refreshList() {
        // Ends both the refresh and the load-more states and marks that no more data exists, so
        // the footer stops requesting pages. Does nothing if the layout is not bound.
        if (mRefresh != null) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onItemRemoved(int position) {
        List<MultiItemEntity> dataList = adapter.getData();
        // Positions outside the current list are ignored instead of throwing.
        if (dataList == null || dataList.size() <= position || position < 0) {
            return;
        }
        MultiItemEntity item = dataList.get(position);
        if (item instanceof WaterFallBean) {
            // The item's ad data supplies the jump type and both URLs passed to
            // IntentUtils.openPageByType.
            WaterFallAdBean adVideo = ((WaterFallBean) item).getAdVideo();

            IntentUtils.openPageByType(getContext(), adVideo.getJumpType(), adVideo.getHtmlUrl(), adVideo.getAndroidUrl());
        }
    }

    private void setupRefreshAndEmpty() {

        mRefresh.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        mRefresh.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));

        // The empty view's button runs onEmptyRetry, which starts a new refresh.
        emptyView.setContent("暂无数据", "当前标签暂时没有数据", "刷新试试", view -> onEmptyRetry(view));

    }

    //-----------------下拉上拉回调---------------//
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Clears the no-more-data flag set by onLoadFinished or refreshList, so load-more works
        // again after a fresh first page.
        mRefresh.setNoMoreData(false);
        presenter.loadVideos(false);//开始初始化数据
    }

    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadVideos(true);
    }

    private void onEmptyRetry(View v) {
        mRefresh.autoRefresh();//刷新重试
    }


    //------------------点击事件---------------------//
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data directly, and that data includes the banner row
        // when one is present.
        Object item = adapter.getData().get(position);
        if (item instanceof SettingsBean) {
            if (shareDialog == null) {
                shareDialog = new ChoiceDialog.Builder(getActivity())
                        .setCallback(new ChoiceDialog.ChoiceCallback() {
                            @Override
                            public void onLeftClick() {
                                SettingsBean bean = (SettingsBean) presenter.getBannerItem();
                                // Reads the banner item from the presenter at the moment of the
                                // tap, opens an app by package name, copies the banner's matching
                                // URL to the clipboard, then shows a toast.
                                com.jess.arms.utils.DeviceUtils.openApp(getActivity(), "com.smile.gifmaker");
                                com.jess.arms.utils.DeviceUtils.copyTextToBoard(getActivity(), bean.getKuaishouUrl());
                                ArmsUtils.makeText(getActivity(), "复制快手官方链接成功");
                            }

                            @Override
                            public void onRightClick() {
                                // Same steps as the left button, using the other package name and
                                // the banner's other URL.
                                SettingsBean bean = (SettingsBean) presenter.getBannerItem();
                                com.jess.arms.utils.DeviceUtils.openApp(getActivity(), "com.ss.android.ugc.aweme");
                                com.jess.arms.utils.DeviceUtils.copyTextToBoard(getActivity(), bean.getDouyinUrl());
                                ArmsUtils.makeText(getActivity(), "复制抖音官方链接成功");

                            }
                        })
                        .build();
            }
            shareDialog.show();
        } else if (item instanceof SchoolBannerBean) {

            SchoolBannerBean data = (SchoolBannerBean) item;
            // The banner's Android URL is opened with ACTION_VIEW only when queryIntentActivities
            // finds at least one activity that can handle it; otherwise the tap does nothing.
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(data.getAndroidUrl()));
            final PackageManager packageManager = context.getPackageManager();
            final List<ResolveInfo> list = packageManager
                    .queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                context.startActivity(intent);
            }
        } else if (item instanceof WaterFallBean) {
            // Type 0 is a normal template and is applied through the presenter. Any other type is
            // treated as an ad and reported with its list position and ad id.
            if (((WaterFallBean) item).getType() == 0) {//点击普通模板

                presenter.applyTemplate(((WaterFallBean) item).getVideo());
            } else {
                //广告点击
                presenter.submitVideoAction(position, ((WaterFallBean) item).getAdVideo().getAdId());
            }

        }

    }

    @Override
    public void showWaterFallList(List<WaterFallBean> dataList, boolean isLoadmore) {

        // Load-more results are not added at once. A one-shot listener waits for the footer to
        // finish, removes itself and then appends; finishLoadMore starts that finish.
        if (isLoadmore) {//加载更多

            mRefresh.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
                @Override
                public void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success) {
                    mRefresh.setOnMultiListener(null);
                    addData(dataList);
                }
            });
            mRefresh.finishLoadMore();
        } else { //初始化
            mRefresh.finishRefresh();
            if (adapter != null) {
                // The adapter's own list is edited in place and notifyDataSetChanged redraws every
                // row. Example: banner enabled and 10 items gives 11 rows, with the banner at
                // position 0.
                List<MultiItemEntity> cacheData = adapter.getData();
                // 开启时在列表顶部加入banner
                boolean shouldShowBanner = presenter.isOfficialEnabled() || presenter.isDouFactoryEnabled();
                if (cacheData != null) {
                    cacheData.clear();//添加数据
                    if (shouldShowBanner) {
                        cacheData.add(presenter.getBannerItem());
                    }
                    cacheData.addAll(dataList);
                } else {
                    // When the adapter has no list yet, an empty one is installed first and filled
                    // in the same way.
                    adapter.setNewData(new ArrayList<>());
                    List<MultiItemEntity> newData = adapter.getData();
                    if (shouldShowBanner) {
                        newData.add(presenter.getBannerItem());
                    }
                    newData.addAll(dataList);
                }
                adapter.notifyDataSetChanged();
            }

        }
    }


    //添加加载更多的数据
    private void addData(List<WaterFallBean> list) {
        // The raw Collection cast lets a WaterFallBean list go into the adapter's MultiItemEntity
        // data.
        adapter.addData((Collection) list);
    }

    //全部数据加载完毕
    @Override
    public void onLoadFinished() {
        // Blocks further load-more until onRefresh clears the flag.
        mRefresh.setNoMoreData(true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Nothing happens before initView has created the adapter.
        if (adapter != null) {
            // With no items, mRefresh.autoRefresh() is called and playback is not resumed.
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                if (mRefresh != null) {
                    mRefresh.autoRefresh();
                    return;
                }
            }

            //恢复播放
            if (!adapter.getLoadImages()) {
                // With data present, image loading is turned back on if onInvisible had switched
                // it off.
                adapter.setLoadImages(true);
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // The parent fragment calls this for every page that is not selected, so off-screen pages
        // stop loading images.
        if (adapter != null && adapter.getLoadImages()) {
            adapter.setLoadImages(false);
        }

    }

    /**
     * Stores the pager handed over by the parent fragment when it creates this page.
     */
    public void setParentPager(ViewPager parentPager) {
        this.parentPager = parentPager;
    }
}
