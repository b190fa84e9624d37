/*
 * Shows a paged, pull-to-refresh list of gold coin records. Dagger injects the layout manager, the
 * adapter and the record list, and initView wires the top bar, the refresh layout and the
 * RecyclerView. Every load goes through showCoinSwitch, which asks the presenter for 20 records of
 * a page and remembers that page. The presenter reports back through showBalance, which sets the
 * status view, and showBalanceAnimated, which ends the refresh or load-more animation.
 * Pull-to-refresh and retry load page 1, and load-more asks for the page after the current one.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.GoldCoinBean;
import com.fentarex.cliped.component.GoldCoinRecordComponent;
import com.fentarex.cliped.mvp.contract.GoldCoinContract;
import com.fentarex.cliped.mvp.presenter.GoldCoinRecordPresenter;
import com.fentarex.cliped.mvp.ui.adapter.GoldCoinRecordAdapter;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import javax.inject.Inject;

public class GoldCoinRecordActivity extends BaseActivity<GoldCoinRecordPresenter> implements GoldCoinContract.GoldCoinView {


    @BindView(R.id.gold_record_multi_view)
    MultipleStatusView mMulti;
    @BindView(R.id.gold_record_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.gold_record_refresh)
    RefreshLayout mRefresh;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    List<GoldCoinBean> records;
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.top_bar_bg_view)
    View topBarBgView;

    /**
     * The page last requested; it starts at 1 and is set by showCoinSwitch.
     */
    private int currentPage = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        GoldCoinRecordComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }


    @Override
    protected void initView() {
        // The background view is as tall as the QMUI top bar plus the status bar, so it also fills
        // the area under the translucent status bar that useTranslucent enables.
        topBarBgView.getLayoutParams().height = com.qmuiteam.qmui.util.QMUIResHelper.getAttrDimen(this, R.attr.qmui_topbar_height)
                + com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight((Context) this);
        topBar.setTitle("金币记录");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.setBottomDividerAlpha(0);
        mMulti.setOnRetryClickListener(this::onRetryClick);
        mRefresh.setRefreshHeader(new MaterialHeader(this));
        mRefresh.setRefreshFooter(new ClassicsFooter(this));
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the call, so load-more on page 3 requests page 4,
                // and showCoinSwitch then stores 4.
                showCoinSwitch(false, ++currentPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh requests page 1 with tip false, so it reloads from the start.
                showCoinSwitch(false, 1);
            }
        });
        // Replaces the footer set a few lines above. A finish duration of 0 ends the load-more
        // animation with no delay.
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);
        mRefresh.setRefreshFooter(footer);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);

        ArmsUtils.configRecyclerView(mRecyclerView, layoutManager);
        ((GoldCoinRecordAdapter) adapter).bindToRecyclerView(mRecyclerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Retry and the first load both use tip true with page 1; refresh and load-more pass false.
     */
    private void onRetryClick(View view) {
        showCoinSwitch(true, 1);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        showCoinSwitch(true, 1);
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
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gold_coin_record;
    }


    @Override
    public void showBalance(int balance) {
        // Skips the update if the status view is already null, such as after the views have been
        // unbound.
        if (mMulti != null)
            mMulti.showStatus(balance);

    }

    /**
     * Does nothing once the views or the adapter are gone. Otherwise it clears any earlier
     * no-more-data state and ends the refresh. A true diff ends load-more normally; false marks
     * that there is no more data, so load-more stays off until the next reset.
     */
    @Override
    public void showBalanceAnimated(int balance, boolean diff) {
        if (mRefresh == null || adapter == null) return;
        mRefresh.resetNoMoreData();
        mRefresh.finishRefresh();
        if (diff) {
            mRefresh.finishLoadMore();
        } else {
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The page is stored after the request is issued, and the page size is fixed at 20.
     */
    @Override
    public void showCoinSwitch(boolean tip, int page) {
        mPresenter.loadRecords(tip, page, 20);
        currentPage = page;
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }


    @Override
    public GoldCoinRecordActivity getActivity() {
        return this;
    }

}
