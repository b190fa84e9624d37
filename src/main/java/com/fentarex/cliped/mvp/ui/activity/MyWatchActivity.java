/*
 * Lists the user's watched videos in a vertical RecyclerView backed by an injected adapter.
 * Loading runs only through the refresh layout: every onResume calls autoRefresh, which triggers
 * refreshData and the presenter's loadWatchList. hideLoading ends the refresh animation, and
 * showEmpty attaches a message view to the adapter when there is nothing to show. Tapping an item
 * opens SchoolDetailActivity with that item's businessId.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.component.DaggerMyWatchComponent;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.mvp.contract.SchoolVideoContract;
import com.fentarex.cliped.mvp.presenter.MyWatchPresenter;
import com.fentarex.cliped.mvp.ui.adapter.MyWatchAdapter;
import com.fentarex.cliped.widge.decoration.SpacesItemDecoration;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import javax.inject.Inject;

public class MyWatchActivity extends BaseActivity<MyWatchPresenter> implements SchoolVideoContract.View {


    /**
     * The injected adapter must be a MyWatchAdapter, because initView and showEmpty cast it to
     * that type and would throw ClassCastException otherwise.
     */
    @Inject
    RecyclerView.Adapter adapter;
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMyWatchComponent.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }


    @Override
    protected void initView() {
        topBar.setTitle(R.string.my_watch);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.setBottomDividerAlpha(0);

        // Despite the variable name, this is a vertical linear list and not a grid.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ArmsUtils.configRecyclerView(recyclerView, gridLayoutManager);
        // 设置分隔线
        recyclerView.addItemDecoration(new SpacesItemDecoration(this, -1, 0, 0, 0, 28));

        recyclerView.setAdapter(adapter);

        ((MyWatchAdapter) adapter).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onItemClick);
        // The same listener runs both for a user's pull-down and for the autoRefresh call in
        // onResume.
        refreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * This parameter shadows the injected field; each item in its data list is expected to be a
     * SchoolVideoBean.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(MyWatchActivity.this, SchoolDetailActivity.class);
        intent.putExtra("businessId", ((SchoolVideoBean) adapter.getData().get(position)).getBusinessId());
        launchActivity(intent);
    }

    private void refreshData(RefreshLayout refreshLayout) {
        mPresenter.loadWatchList();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_watch;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation started either by the user or by autoRefresh.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showEmpty() {
        // A new empty view is built and attached on every call.
        QMUIEmptyView qmuiEmptyView = new QMUIEmptyView(this);
        qmuiEmptyView.show("您还没有学习过任何课程", null);
        ((MyWatchAdapter) adapter).setEmptyView(qmuiEmptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the watch list each time the activity comes to the foreground, including the
        // first time it is shown.
        refreshLayout.autoRefresh();
    }


    @Override
    public boolean useFragment() {
        return false;
    }


}
