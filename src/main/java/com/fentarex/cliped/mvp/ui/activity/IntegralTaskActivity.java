/*
 * Screen for IntegralTaskContract built on the jess arms BaseActivity rather than the app's own
 * base class. It injects its presenter through IntegralTaskComponent and inflates
 * activity_integral_task, and so far does nothing with saved state or loading indicators. Messages
 * appear as a snackbar, and launch requests go through ArmsUtils.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentarex.cliped.R;
import com.fentarex.cliped.component.IntegralTaskComponent;
import com.fentarex.cliped.mvp.contract.IntegralTaskContract;
import com.fentarex.cliped.mvp.presenter.IntegralTaskPresenter;
import com.jess.arms.base.BaseActivity;

public class IntegralTaskActivity extends BaseActivity<IntegralTaskPresenter>
        implements IntegralTaskContract.View {

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        IntegralTaskComponent.builder().setAppComponent(appComponent).setView(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integral_task;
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
        // A null message fails here, before any snackbar is built.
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
}
