/*
 * Shows search results for a keyword as a two-column staggered grid with pull-to-refresh and
 * load-more. The keyword arrives through setData; a refresh or load-more asks
 * SearchResultPresenter to fill the shared waterFallBean, with a flag that tells a first page from
 * a following one. The presenter answers through onLoadFinished or refreshList, which end the
 * refresh indicators and switch the MultipleStatusView between content, empty and error states.
 * Item taps open a template from the same bean's list, and the adapter can ask for a smooth scroll
 * that puts a position at the top.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.component.SearchResultComponentImpl;
import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.mvp.presenter.SearchResultPresenter;
import com.fentarex.cliped.mvp.ui.adapter.AeRecommendAdapter;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.fentarex.cliped.widge.TopSmoothScroller;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public class SearchResultFragment extends BaseFragment<SearchResultPresenter> implements HomeWaterFallContract.View {

    @BindView(R.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.search_result_multi)
    MultipleStatusView mMultiView;
    /**
     * AeRecommendAdapter built in initView; it gets the scroll and item-click callbacks.
     */
    AeRecommendAdapter adapter;

    /**
     * One instance lives for the fragment's lifetime; it is passed to every presenter load, and
     * its list is what the adapter shows and what openVideo indexes into.
     */
    private HomeWaterFallBean waterFallBean;
    /**
     * Current search term from setData; it stays null until the first call, and then initView does
     * not start a search.
     */
    private String keyword;

    public SearchResultFragment() {
        // Created in the constructor so the bean exists before the first load, whatever the order
        // of setData and initView.
        waterFallBean = new HomeWaterFallBean();
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injects the presenter; the view is registered as the contract view it calls back into.
        SearchResultComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected void initView() {

        mRefresh.setOnRefreshListener(this::onRefreshData);
        //上啦加载更多
        mRefresh.setOnLoadMoreListener(this::onLoadMoreData);
        final ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setPrimaryColor(getResources().getColor(R.color.white));
        classicsFooter.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // A finish duration of 0 makes the footer end its finish state with no delay.
        classicsFooter.setFinishDuration(0);
        mRefresh.setRefreshFooter(classicsFooter);

        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);

        //初始化瀑布流
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter calls back with a position to scroll to; the lambda captures this layout
        // manager, which TopSmoothScroller then drives.
        adapter = new AeRecommendAdapter(position -> scrollToPosition(manager, position));
        adapter.setItemClickListener(position -> openVideo(position));
        mMultiView.setOnRetryClickListener(view -> onRetryClick(view));

        mRecyclerView.setAdapter(adapter);

        /*开始搜索*/
        if (!TextUtils.isEmpty(keyword)) {
            // Covers a keyword that arrived through setData before the views were bound.
            mRefresh.autoRefresh();
        }
    }

    private void onRetryClick(View view) {
        // The retry reloads the first page, as a pull-to-refresh would, but shows the loading
        // state first.
        mMultiView.showLoading();//show loading
        presenter.loadWaterFall(waterFallBean, false, keyword);
    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        presenter.loadWaterFall(waterFallBean, false, keyword);
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        // true marks a following page, so the presenter can tell a load-more from a refresh.
        presenter.loadWaterFall(waterFallBean, true, keyword);
    }

    private void scrollToPosition(StaggeredGridLayoutManager manager, int position) {
        TopSmoothScroller scroller = new TopSmoothScroller(getActivity());
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }

    private void openVideo(int position) {
        // The position indexes the shared bean's list, so it must match what the adapter currently
        // shows.
        presenter.openTemplate(waterFallBean.getList().get(position));
    }

    @Override
    public void setData(@Nullable Object message) {
        // Expects a String; other types throw ClassCastException. Before the views are bound
        // mRefresh is null, so only the keyword is kept and initView starts the search.
        keyword = (String) message;
        if (mRefresh != null) {
            mRefresh.autoRefresh();
        }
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
        // Error path: both indicators are stopped, because either a refresh or a load-more may be
        // running, and then the error page is shown.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        mMultiView.showError();//服务器返回错误，显示错误界面
    }

    @Override
    public void onLoadFinished(boolean has, boolean isHasMore, boolean isLoadMore) {
        // The pull-down indicator is stopped only for a first page; a load-more is ended in the
        // branches below.
        if (!isLoadMore)
            mRefresh.finishRefresh();//隐藏下拉刷新
        if (has) {
            // For example has=true, isHasMore=false, isLoadMore=true updates the grid, ends
            // load-more with the no-more-data footer and shows content.
            adapter.updateVideos(waterFallBean.getList(), isLoadMore);
            if (isHasMore) {
                mRefresh.finishLoadMore();
            } else {
                mRefresh.finishLoadMoreWithNoMoreData();//结束加载
            }
            mMultiView.showContent();
        } else {
            // With no results, load-more is stopped; the empty page appears only for a first page,
            // so an empty following page keeps the results already shown.
            mRefresh.finishLoadMore();
            if (!isLoadMore) {
                mMultiView.showEmpty();//显示空页面
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

}
