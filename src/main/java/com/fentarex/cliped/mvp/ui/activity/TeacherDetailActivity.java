/*
 * Shows one teacher's profile in a collapsing app bar above a list of that teacher's businesses,
 * and opens a business detail screen when a list item is tapped. The teacher arrives as a
 * serializable intent extra, and initData reads it first because the header text, the collapsed
 * title and the presenter request all use it. The adapter, layout manager and list are injected
 * through setupActivityComponent. The list header is inflated in code and attached to the adapter
 * before the adapter is set on the RecyclerView. Finally the presenter is asked to load the detail
 * by teacher id.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.SchoolDetailBean;
import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.fentarex.cliped.component.TeacherDetailComponentImpl;
import com.fentarex.cliped.mvp.contract.TeacherDetailContract;
import com.fentarex.cliped.mvp.presenter.TeacherDetailPresenter;
import com.fentarex.cliped.mvp.ui.adapter.TeacherDetailAdapter;
import com.fentarex.cliped.utils.AppBarStateChangeListener;
import com.fentarex.cliped.widge.decoration.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.List;

import javax.inject.Inject;

public class TeacherDetailActivity extends BaseActivity<TeacherDetailPresenter> implements TeacherDetailContract.View {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_desc)
    TextView tvTeacherDesc;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.app_bar)
    QMUIAppBarLayout appBar;
    @BindView(R.id.collapsing_topbar_layout)
    QMUICollapsingTopBarLayout mCollapsingTopBarLayout;
    @BindView(R.id.rl_teacher)
    RelativeLayout rlTeacher;

    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    List<TeacherDetailBean.BusinessListBean> businessList;

    private View headView;
    // Lives in the list header, found when the header is inflated
    private TextView teacherContentView;
    /**
     * Set from the "teacher" extra in initData, before the listeners are installed, because the
     * collapse listener reads the teacher's name.
     */
    private SchoolDetailBean.TeachersBean teacher;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_teacher_detail;
    }

    @Override
    protected boolean useQMUITopBar() {
        return false;
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        TeacherDetailComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getSerializableExtra returns null when the extra is missing, and every later teacher
        // call in this method depends on this value.
        teacher = (SchoolDetailBean.TeachersBean) getIntent().getSerializableExtra("teacher");
        initListeners();
        rvCourse.addItemDecoration(new SpacesItemDecoration(getActivity(), 0, 0, 0, 0, 28));
        ArmsUtils.configRecyclerView(rvCourse, layoutManager);
        // The header and click listener are installed only when the injected adapter is a
        // TeacherDetailAdapter. teacherContentView is assigned only inside createHeadView, so the
        // setText below relies on this branch running.
        if (adapter instanceof TeacherDetailAdapter) {
            ((TeacherDetailAdapter) adapter).addHeaderView(createHeadView());
            ((TeacherDetailAdapter) adapter).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> TeacherDetailActivity.this.openSchoolDetail(adapter, view, position));
        }
        rvCourse.setAdapter(adapter);
        // The visible views are filled straight from the extra, so the profile shows without
        // waiting for the presenter.
        ivAvatar.setImageURI(teacher.getTeacherImg());
        tvTeacherName.setText(teacher.getTeacherName());
        tvTeacherDesc.setText(teacher.getTeacherDesc());
        teacherContentView.setText(teacher.getTeacherContent());
        // Asks the presenter to load the detail for this teacher's id.
        mPresenter.loadTeacherDetail(teacher.getTeacherId());
    }

    /**
     * Finishes this screen before starting the business detail, so going back from there does not
     * return here. The item at the tapped position is cast to a business entry, and its id is
     * passed as the "businessId" extra.
     */
    private void openSchoolDetail(BaseQuickAdapter adapter, View view, int position) {
        killMyself();
        Intent intent = new Intent(getActivity(), SchoolDetailActivity.class);
        intent.putExtra("businessId",((TeacherDetailBean.BusinessListBean) adapter.getData().get(position)).getBusinessId());
        launchActivity(intent);
    }

    private void initListeners() {
        // Reacts only to two app bar states. Expanded shows the teacher block and sets a fixed
        // title. Collapsed hides the block with INVISIBLE, which keeps its layout space, and shows
        // the teacher's name as the title. Any other state leaves both unchanged.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    rlTeacher.setVisibility(View.VISIBLE);
                    mCollapsingTopBarLayout.setTitle("老师详情");
                } else if (state == State.COLLAPSED) {
                    rlTeacher.setVisibility(View.INVISIBLE);
                    mCollapsingTopBarLayout.setTitle(teacher.getTeacherName());
                }
            }
        });

        // addLeftBackImageButton returns the button it creates, so the listener attaches to it
        // directly. Back closes the screen the same way as opening a business does.
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> TeacherDetailActivity.this.onBackClick(v));
    }

    private void onBackClick(View v) {
        killMyself();
    }

    private View createHeadView() {
        // Inflating against the list's parent gives the header proper layout params, while
        // attachToRoot false leaves it detached so the adapter can place it as the list header.
        headView = getLayoutInflater().inflate(R.layout.teacher_detail_head, (ViewGroup) rvCourse.getParent(), false);
        // The content text view lives inside the header, not in the activity layout, so it is
        // looked up here rather than bound by id.
        teacherContentView = headView.findViewById(R.id.tv_teacher_content);
        return headView;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Rejects a null intent before starting it through ArmsUtils.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);

    }

    @Override
    public void killMyself() {
        // finishAfterTransition runs any exit transition before finishing, and finishes directly
        // when there is none.
        finishAfterTransition();
    }

    @Override
    public Activity getActivity() {
        // Returns the activity itself, which openSchoolDetail uses as the intent's context.
        return this;
    }
}
