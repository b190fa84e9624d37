/*
 * Shows trending course videos in a pull-to-refresh list and opens a detail screen for the tapped
 * item. The list is loaded only through the refresh layout: initView starts an automatic refresh,
 * each refresh calls loadCourseVideos on the presenter, and hideLoading ends the refresh
 * animation. The list's layout manager, adapter and backing list are injected instead of created
 * here.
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
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.component.DaggerCourseHotComponent;
import com.fentarex.cliped.mvp.contract.CourseContract;
import com.fentarex.cliped.mvp.presenter.CourseHotPresenter;
import com.fentarex.cliped.mvp.ui.activity.CourseDetailActivity;
import com.fentarex.cliped.mvp.ui.adapter.CourseHotAdapter;
import com.fentarex.cliped.widge.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import javax.inject.Inject;

/**
 * The layout manager, adapter and video list are injected. setupComponent must therefore run
 * before initView uses them.
 */
public class CourseHotFragment extends BaseFragment<CourseHotPresenter> implements CourseContract.CourseView {
    @Inject
    RecyclerView.LayoutManager layoutManager;
    /**
     * Declared as a plain adapter, then cast to CourseHotAdapter in initView, so the injected
     * object must be of that type.
     */
    @Inject
    RecyclerView.Adapter adapter;
    /**
     * onItemClick reads items from this list by adapter position, so it has to hold the rows the
     * adapter shows.
     */
    @Inject
    List<CourseVideoBean> videoList;
    public static CourseHotFragment newInstance() {
        return new CourseHotFragment();
    }
    @BindView(R.id.hot_rv)
    RecyclerView hotRv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerCourseHotComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_hot, container, false);
    }


    /**
     * Left empty because loading is started by the automatic refresh in initView.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object dataBean) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends the pull-to-refresh animation once the presenter reports that loading has finished.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }


    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected void initView() {
        // The decoration is given a span count of 2 and a spacing of 14dp converted to pixels for
        // the current screen density.
        hotRv.addItemDecoration(new GridSpacingItemDecoration(2, IntentUtils.dpToPx(context, 14.0F), false));
        com.jess.arms.utils.ArmsUtils.configRecyclerView(hotRv,layoutManager);
        ((CourseHotAdapter) adapter).setOnItemClickListener(this::onItemClick);
        hotRv.setAdapter(adapter);

        // The first load comes from this automatic refresh, not from initData.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) layout ->
                onRefresh(layout));
    }
    /**
     * Sends the whole list item to the detail screen as the "bean" extra.
     */
    private void onItemClick(BaseQuickAdapter qadapter, View view, int position) {
        Intent intent = new Intent(getContext(),CourseDetailActivity.class);
        intent.putExtra("bean",videoList.get(position));
        launchActivity(intent);
    }
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        presenter.loadCourseVideos();
    }
}
