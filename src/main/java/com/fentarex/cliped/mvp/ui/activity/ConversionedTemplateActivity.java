/*
 * Lists exchanged templates in a two-column grid with pull-to-refresh and load-more. Refresh asks
 * the presenter for the first page (true) and load-more for the next (false); the presenter
 * replies through showCollectVideos, appendCollectVideos or showNoMoreData. autoRefresh at the end
 * of initView triggers the first load, and item taps hand the tapped HomeVideoBean back to the
 * presenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.HomeVideoBean;
import com.fentarex.cliped.component.DaggerConversionedTemplateComponent;
import com.fentarex.cliped.mvp.contract.HomeVideoContract;
import com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenter;
import com.fentarex.cliped.widge.decoration.GridItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversionedTemplateActivity extends BaseActivity<ConversionedTemplatePresenter> implements HomeVideoContract.HomeVideoView {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected void initView() {
        //init top bar
        QMUIAlphaImageButton imageButton = mTopBarLayout.addLeftBackImageButton();
        // Back button closes the screen; the title bar is white with dark text.
        imageButton.setImageResource(R.mipmap.ae_back);
        imageButton.setOnClickListener(this::onBackClick);
        mTopBarLayout.setTitle("已兑模板").setTextColor(Color.parseColor("#2E2E2E"));
        mTopBarLayout.setBackgroundColor(Color.WHITE);

        // Footer uses a white background and the primary color for its accent.
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setPrimaryColor(getResources().getColor(R.color.white));
        classicsFooter.setAccentColor(getResources().getColor(R.color.colorPrimary));
        smartRefresh.setRefreshFooter((com.scwang.smart.refresh.layout.api.RefreshFooter) classicsFooter);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ConversionedTemplateAdapter();
        list.setAdapter(adapter);

        // Clears any no-more-data state left by showNoMoreData before reloading from the start.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                smartRefresh.setNoMoreData(false);
                mPresenter.loadTemplates(true);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadTemplates(false);
            }
        });
        // Transparent spacing of 21dp horizontally and 20dp vertically between cells, including
        // below the last row.
        GridItemDecoration.Builder builder = new GridItemDecoration.Builder(this);
        builder.setColor(Color.TRANSPARENT);
        builder.setHorizontalSpan((float) com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 21));
        builder.setVerticalSpan((float) com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 20));
        builder.setShowLastLine(true);
        GridItemDecoration decoration = builder.build();
        list.addItemDecoration(decoration);
        // Starts the first load through the refresh listener above.
        smartRefresh.autoRefresh();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are HomeVideoBean, since only those lists are given to the adapter.
                mPresenter.openTemplate((HomeVideoBean) adapter.getData().get(position));
            }
        });
    }

    private void onBackClick(View v) {
        killMyself();
    }

    /**
     * Assigned in initView before any data callback uses it.
     */
    private ConversionedTemplateAdapter adapter;

    @Override
    public void showCollectVideos(List<HomeVideoBean> list) {
        // Replaces all items and ends the refresh animation.
        adapter.setNewData(list);
        smartRefresh.finishRefresh();
    }

    @Override
    public void appendCollectVideos(List<HomeVideoBean> list) {
        // The page is added only after the footer finish animation, through a one-shot listener
        // that removes itself so later footer finishes add nothing.
        smartRefresh.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success) {
                smartRefresh.setOnMultiListener(null);
                adapter.addData((Collection) list);
            }
        });
        smartRefresh.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        // Footer stays in no-more state until the next refresh resets it.
        smartRefresh.setNoMoreData(true);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerConversionedTemplateComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // On API 19 and up the status bar is made translucent; status bar icons are set dark, then
        // the layout id is returned for inflation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return R.layout.activity_conversioned_template;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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
        finish();
    }

    /**
     * Binds each item's title, cover image and user avatar, loading both images from URIs.
     */
    public class ConversionedTemplateAdapter extends BaseQuickAdapter {

        public ConversionedTemplateAdapter() {
            super(R.layout.conversioned_template_item, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            HomeVideoBean item = (HomeVideoBean) o;
            helper.setText(R.id.text_title, item.getTemplateName());
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.cover);
            simpleDraweeView.setImageURI(item.getVideoCover());
            SimpleDraweeView headView = (SimpleDraweeView) helper.getView(R.id.head_view);
            headView.setImageURI(item.getUserProfile());
        }
    }
}
