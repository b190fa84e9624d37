/*
 * Shows a paged list of messages in a pull-to-refresh ListView, requesting pages through the
 * presenter and rendering whatever arrives in showMessages. The only paging state is pageNum: a
 * refresh or a new intent resets it to 1, a load-more increments it, and the initial load and
 * retry reuse its current value. Page 1 replaces the shared messages list and later pages append
 * to it, while load-more stays enabled only while the received page is below the page count. A row
 * tap goes to the presenter's openMessage, and showMsgDetail marks that item with status 1 and
 * redraws the list.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.component.MessageComponent;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.MsgBean;
import com.fentarex.cliped.mvp.contract.MsgContract;
import com.fentarex.cliped.mvp.presenter.MessagePresenter;
import com.fentarex.cliped.mvp.ui.adapter.MessageAdapter;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MsgContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.msg_multi_view)
    MultipleStatusView multiView;
    @BindView(R.id.msg_refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.msg_lv)
    ListView mListView;

    @BindView(R.id.top_bar)
    QMUITopBar topBar;

    /**
     * Backing list handed to the adapter by reference, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<MsgBean.Msg> messages = new ArrayList<>();

    private MessageAdapter adapter;

    /**
     * One-based page index of the most recent request.
     */
    private int pageNum = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the DI component with this activity as the view and injects its dependencies,
        // including the presenter used by every load below.
        MessageComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        topBar.setTitle("消息");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.setBottomDividerAlpha(0);

        multiView.setOnRetryClickListener(this::onRetry);

        mRefresh.setRefreshHeader(new MaterialHeader(this));
        mRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The activity itself handles both the pull-down refresh and the pull-up load-more
        // gestures.
        mRefresh.setOnRefreshListener((OnRefreshListener) this);
        mRefresh.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRetry(View v) {
        // Retries whatever page was last requested, so a failed load-more retries that same page
        // rather than page 1.
        mPresenter.loadMessages(pageNum);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.loadMessages(pageNum);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Both animations are stopped because this method cannot tell whether a refresh or a
        // load-more started the request.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads from the first page, which clears and replaces the current list.
        pageNum = 1;
        mPresenter.loadMessages(pageNum);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        mPresenter.loadMessages(pageNum);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is incremented before the request, e.g. after page 1 has loaded, pageNum
        // becomes 2 and page 2 is fetched.
        pageNum++;
        mPresenter.loadMessages(pageNum);
    }

    @Override
    public void selectTab(int status) {
        // The bound view may already be null when this is called, in which case the status change
        // is skipped.
        if (null != multiView) {
            multiView.showStatus(status);
        }
    }

    @Override
    public void showMessages(MsgBean messageBean) {
        if (null != messageBean) {
            // For example, page 2 of 3 keeps load-more on, while page 3 of 3 turns it off, so no
            // request is made past the last page.
            mRefresh.setEnableAutoLoadMore(messageBean.getPageNum() < messageBean.getPages());
            mRefresh.setEnableLoadMore(messageBean.getPageNum() < messageBean.getPages());
            // Page 1 replaces the list, which covers the initial load, a pull-down refresh and a
            // new intent.
            if (messageBean.getPageNum() == 1) {
                this.messages.clear();
                this.messages.addAll(messageBean.getList());
                // The adapter and item click listener are created once, on the first page-1
                // response. The append branch only redraws once it exists.
                if (null == adapter) {
                    adapter = new MessageAdapter(MessageActivity.this, messages);
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(this::onItemClick);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Later pages are appended to the existing items.
                this.messages.addAll(messageBean.getList());
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }


        }
    }


    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read back from the adapter at the clicked position and passed to the
        // presenter.
        mPresenter.openMessage(((MsgBean.Msg) parent.getAdapter().getItem(position)));
    }


    @Override
    public void showMsgDetail(MsgBean.Msg item) {
        if (null != adapter) {
            // The status is changed on the shared list object itself, so the row redraws with its
            // new state without a reload. Nothing happens if the adapter has not been created yet.
            item.setMsgStatus(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
