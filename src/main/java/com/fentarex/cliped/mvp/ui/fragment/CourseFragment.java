/*
 * Lists school videos for one tag, with a status view that switches between loading, content,
 * empty and error. The tag id comes from the fragment arguments. The presenter's refreshVideos is
 * handed the fragment's own schoolList, and showEmptyState then reads that same list to choose
 * content or empty and to fill the adapter. A refresh starts from initData, the retry button, or
 * the "course_school_update" event that CourseSchoolFragment posts on pull-to-refresh.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseFragment;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.component.DaggerCourseComponent;
import com.fentarex.cliped.mvp.contract.SchoolVideoPageContract;
import com.fentarex.cliped.mvp.presenter.CoursePresenter;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
import com.fentarex.cliped.mvp.ui.adapter.CourseSchoolAdapter;
import com.fentarex.cliped.widge.InnerRecyclerView;
import com.fentarex.cliped.widge.MultipleStatusView;
import com.fentarex.cliped.widge.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class CourseFragment extends BaseFragment<CoursePresenter> implements SchoolVideoPageContract.SchoolVideoView {

    /**
     * The tag id travels in the arguments bundle under "tagId", which initData reads back.
     */
    public static CourseFragment newInstance(int tagId){
        CourseFragment courseFragment = new CourseFragment();
        Bundle args = new Bundle();
        args.putInt("tagId",tagId);
        courseFragment.setArguments(args);
        return courseFragment;
    }
    @BindView(R.id.rv_content_list)
    InnerRecyclerView rvContent;
    @BindView(R.id.template_course_multi)
    MultipleStatusView templateCourse;

    private int tagId;
    private CourseSchoolAdapter schoolAdapter;


    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerCourseComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without arguments, tagId keeps its default of 0 and that value is sent to the presenter.
        if(getArguments() != null){
            tagId = getArguments().getInt("tagId");
        }
        presenter.refreshVideos(schoolList, tagId);
    }

    @Override
    public void setData(@Nullable Object dataBean) {
        if (dataBean != null) {
            templateCourse.showContent();
        } else {
            templateCourse.showEmpty();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    protected void initView() {
        // The retry listener is registered on the status view so that an error state can start a
        // new load.
        templateCourse.setViewAgain();
        templateCourse.setOnRetryClickListener(this::onRetry);

        // The adapter is built on the same list that the presenter refills.
        schoolAdapter = new CourseSchoolAdapter(R.layout.item_course_school, schoolList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvContent.setLayoutManager(layoutManager);
        rvContent.addItemDecoration(new SpacesItemDecoration(context, 1, 0, 0, 0, 28));
        com.jess.arms.utils.ArmsUtils.configRecyclerView(rvContent, layoutManager);
        schoolAdapter.setOnItemClickListener(this::onItemClick);
        rvContent.setAdapter(schoolAdapter);



    }

    private void onRetry(View v) {
        templateCourse.showLoading();
        presenter.refreshVideos(schoolList, tagId);
    }

    /**
     * position indexes schoolList, so the adapter rows and this list must stay in the same order.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), SchoolDetailActivity.class);
        intent.putExtra("businessId", schoolList.get(position).getBusinessId());
        launchActivity(intent);
    }

    @Override
    public void showError() {
        templateCourse.showError();
    }

    /**
     * Shared with the presenter through refreshVideos and with the adapter through its constructor
     * and replaceData.
     */
    List<SchoolVideoBean> schoolList = new ArrayList<>();

    @Override
    public void showEmptyState() {
        // An empty list shows the empty state, but the adapter is still given the list below.
        if (schoolList ==null ||schoolList.size() <= 0) {
            templateCourse.showEmpty();
        } else {
            templateCourse.showContent();
        }
        schoolAdapter.replaceData(schoolList);
    }

    /**
     * Runs whenever CourseSchoolFragment posts this tag, reloading with the tag id this instance
     * was created with.
     */
    @Subscriber(tag = "course_school_update")
    private void updateData(int index) {
        presenter.refreshVideos(schoolList,tagId);
    }


    public InnerRecyclerView getRecyclerView() {
        return rvContent;
    }
}
