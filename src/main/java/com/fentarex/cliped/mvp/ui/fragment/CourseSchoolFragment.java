/*
 * Builds the course school page: a title bar padded below the status bar, above a pull-to-refresh
 * RecyclerView driven by a MultiTypeAdapter. initData and every refresh ask the presenter for
 * banners, tags and videos, and the presenter's results come back through the three show methods
 * into the adapter. A refresh also posts the "course_school_update" event, which CourseFragment
 * instances subscribe to. hideLoading ends the refresh animation.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.MultiTypeBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.component.DaggerCourseSchoolComponent;
import com.fentarex.cliped.mvp.contract.CourseSchoolContract;
import com.fentarex.cliped.mvp.presenter.CourseSchoolPresenter;
import com.fentarex.cliped.mvp.ui.adapter.MultiTypeAdapter;
import com.fentarex.cliped.widge.RootRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CourseSchoolFragment extends BaseFragment<CourseSchoolPresenter> implements CourseSchoolContract.SchoolView {
    @BindView(R.id.tv_course_title)
    TextView tvTitle;
    @BindView(R.id.root_view)
    RootRecyclerView rootRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    public static CourseSchoolFragment newInstance() {
        return new CourseSchoolFragment();
    }

    private MultiTypeAdapter adapter;

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerCourseSchoolComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_school, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts the three independent loads, whose results arrive separately through the show
        // methods.
        presenter.loadBanners();
        presenter.loadTags();
        presenter.loadVideos();
    }

    @Override
    public void setData(@Nullable Object dataBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        // Shows messages as a short Toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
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
        int height = com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(context);
        ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
        // Grows the title bar by the status-bar height and uses the same height as top padding, so
        // the text sits below the status bar. For example, a 56px bar with a 24px status bar
        // becomes 80px tall with 24px of top padding.
        layoutParams.height += height;
        tvTitle.setPadding(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(getContext(), 10), com.qmuiteam.qmui.util.QMUIStatusBarHelper.getStatusbarHeight(context), 0, 0);

        // The adapter gets two fixed rows, item type 1 first and item type 2 second. The loaded
        // banners, tags and videos are handed to the adapter through its setters, not added as
        // rows here.
        List<MultiTypeBean> types = new ArrayList<>();
        MultiTypeBean banner = new MultiTypeBean();
        banner.setItemType(1);
        MultiTypeBean typeList = new MultiTypeBean();
        typeList.setItemType(2);
        types.add(banner);
        types.add(typeList);

        adapter = new MultiTypeAdapter(types, getChildFragmentManager());
        adapter.setBannerClickListener(this::onBannerClick);

        rootRecyclerView.init();
        rootRecyclerView.setAdapter(adapter);

        // Triggers the refresh indicator. The refresh listener is attached on the next statement.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) layout ->
                onRefresh(layout));
    }

    private void onBannerClick(SchoolBannerBean bean) {
        // Passes a tapped banner to the presenter to report the click.
        presenter.reportBannerClick(bean);
    }


    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        presenter.loadBanners();
        presenter.loadTags();
        presenter.loadVideos();
        // Posts on the default bus with the tag that CourseFragment.updateData subscribes to, so
        // each course list reloads with its own tag id.
        EventBus.getDefault().post(0, "course_school_update");
    }

    @Override
    public void showSchoolBanners(List<SchoolBannerBean> banners) {
        adapter.setBanners(banners);
    }

    @Override
    public void showSchoolTags(List<TagBean> tags) {
        adapter.setTags(tags);
    }

    @Override
    public void showSchoolVideos(List<SchoolVideoBean> videos) {
        adapter.setRecommendVideos(videos);
    }
}
