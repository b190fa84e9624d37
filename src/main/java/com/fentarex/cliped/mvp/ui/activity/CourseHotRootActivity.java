/*
 * Hosts CourseHotFragment under a QMUI top bar titled with the course guide string. Dagger
 * injection supplies the presenter, with this activity as its view. initView sets up the bar and
 * places the fragment synchronously. The contract's message and launch calls go to ArmsUtils
 * helpers, and killMyself finishes the activity.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.component.DaggerCourseHotRootComponent;
import com.fentarex.cliped.mvp.contract.CourseHotRootContract;
import com.fentarex.cliped.mvp.presenter.CourseHotRootPresenter;
import com.fentarex.cliped.mvp.ui.fragment.CourseHotFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CourseHotRootActivity extends BaseActivity<CourseHotRootPresenter> implements CourseHotRootContract.View {

    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.fl_course_root)
    FrameLayout courseRoot;


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCourseHotRootComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here, before it reaches ArmsUtils; launchActivity checks its
        // intent the same way.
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
        return R.layout.activity_course_hot_root;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        topBar.setTitle(R.string.course_guide);
        // The back arrow only finishes this activity. A divider alpha of 0 hides the bar's bottom
        // line.
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topBar.setBottomDividerAlpha(0);
        CourseHotFragment fragment = CourseHotFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds, so after recreation the
        // restored instance is swapped for a fresh one. commitNow applies the change before
        // initView returns, and such a transaction cannot go on the back stack.
        fragmentTransaction.replace(R.id.fl_course_root,fragment);
        fragmentTransaction.commitNow();
    }

    private void onBackClick(View v) {
        finish();
    }

}
