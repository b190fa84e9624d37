/*
 * Shows a list of video entries with a presenter injected through MyPublishComponent.
 * setupFragmentComponent must run before initData, because initData uses the injected layout
 * manager, adapter and presenter. Loading starts only when a user object is cached in GlobalCache.
 * Otherwise an empty view is installed, and it either opens the login screen or posts an event to
 * switch the main screen. Tapping an item asks the presenter to load its template, which returns
 * through showTemplateVideo. Long-pressing an item confirms first and then calls the presenter's
 * cancelCollect.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.component.MyPublishComponent;
import com.fentarex.cliped.mvp.contract.CollectContract;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.fentarex.cliped.mvp.presenter.MyPublishPresenter;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.fentarex.cliped.mvp.ui.adapter.MyPublishAdapter;
import com.fentarex.cliped.widge.MineEmptyView;
import com.fentarex.cliped.widge.decoration.GridSpacingItemDecoration;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.rd.veuisdk.ae.model.AETemplateInfo;

import java.util.List;

import javax.inject.Inject;

import org.simple.eventbus.EventBus;

public class MyPublishFragment extends BaseFragment<MyPublishPresenter> implements CollectContract.View {

    /**
     * Assigned by MyPublishFragment_ViewBinding when the view is bound, and null after unbind.
     */
    @BindView(R.id.rv_my_publish)
    RecyclerView rvMyPublish;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    /**
     * onItemClick indexes this list by adapter position, so it must match the adapter's items
     * one-for-one.
     */
    @Inject
    List<HomeVideoBean> videoList;

    /**
     * Read from GlobalCache under "user" in initData and reloadData. Null when nothing is cached
     * there.
     */
    private UserInfo userInfo;

    public static MyPublishFragment newInstance() {
        return new MyPublishFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        MyPublishComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_publish, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Item spacing for two spans, with 12dp converted to pixels for the current density.
        rvMyPublish.addItemDecoration(new GridSpacingItemDecoration(2, IntentUtils.dpToPx(context, 12f), true));
        ArmsUtils.configRecyclerView(rvMyPublish, layoutManager);
        ((MyPublishAdapter) adapter).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
        ((MyPublishAdapter) adapter).setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener) this::onItemLongClick);
        // The adapter is attached after its click listeners are set.
        rvMyPublish.setAdapter(adapter);

        // With no cached user, no load is requested and the empty view is installed straight away.
        userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        if (userInfo != null) {
            presenter.loadPublishList(1, 100);
        } else {
            refreshCollect();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // videoList must hold an entry at this adapter position, or get throws
        // IndexOutOfBoundsException.
        presenter.loadTemplate(videoList.get(position));
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        showConfirmDialog(R.string.collect_dialog_title, new DraftFragment.DraftConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.cancelCollect(position);
            }

            @Override
            public void onCancel() {

            }
        });

        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    @Override
    public void reloadData() {
        // Unlike initData, a missing user leaves the current list and empty view untouched.
        // Nothing loads while the presenter is not yet injected.
        super.reloadData();
        userInfo = GlobalCache.get((Object) "user", UserInfo.class);
        if (userInfo != null) {
            if (presenter != null) {
                presenter.loadPublishList(1, 100);
            }
        }
    }

    private void showConfirmDialog(int titleId, final DraftFragment.DraftConfirmCallback callback) {
        // Builds a dialog with two actions and the given message resource. Each action dismisses
        // the dialog first and then notifies callback if it is non-null.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示")
                .setMessage(titleId)
                .addAction("取消", (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .addAction(0, "删除", 2, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .create(R.style.DialogTheme2)
                .show();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before showing it in a snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void refreshCollect() {
        // Each call builds a new MineEmptyView that replaces the adapter's previous one. It
        // appears only while the adapter has no items.
        MineEmptyView emptyView = new MineEmptyView(getContext());
        emptyView.setContent("暂无收藏", "开始收藏我的第一个作品", "前去收藏", this::onEmptyViewClick);
        ((MyPublishAdapter) adapter).setEmptyView(emptyView);
    }

    private void onEmptyViewClick(View view) {
        String userKey = SharedPrefsUtil.getStringOrEmpty(App.getInstance(), "user_key");
        // The null check guards the result as well, and both a missing key and an empty key lead
        // to login.
        if (userKey == null || userKey.isEmpty()) {
            toLogin();
        } else {
            // Posted under the "show_main_fragment" tag with TabIndex 0 and SubIndex 0. Only
            // subscribers registered for that tag receive it.
            Bundle bundle = new Bundle();
            bundle.putInt("TabIndex", 0);
            bundle.putInt("SubIndex", 0);
            EventBus.getDefault().post(bundle, "show_main_fragment");
        }
    }

    public void refreshData() {
        // Delegates to the presenter's clearList, and does nothing before injection.
        if (presenter != null) {
            presenter.clearList();
        }
    }

    @Override
    public void showTemplateVideo(HomeAEBean.TemplateBean templateBean, HomeVideoBean homeVideoBean) {
        // Copies the entry's video and audio URLs into the template info and marks the entry as
        // collected before opening the detail screen.
        AETemplateInfo item = templateBean.getUserAEInfo();
        homeVideoBean.setCollect(1);
        item.setVideoUrl(homeVideoBean.getVideoUrl());
        item.setUserAudioUrl(homeVideoBean.getVideoAudio());

        // The entry is handed over through a static field rather than the intent, so it must be
        // set before the activity starts.
        AEDetailActivity.currentVideo = homeVideoBean;
        AEDetailActivity.startForResult(getContext(), item, 700);
    }

    private void toLogin() {
        Intent intent = new Intent(context, ReLoginActivity.class);
        // NEW_TASK lets the intent start from a non-activity context. launchActivity rejects null
        // and passes the intent to ArmsUtils.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity(intent);
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected View onCreateView() {
        return null;
    }
}
