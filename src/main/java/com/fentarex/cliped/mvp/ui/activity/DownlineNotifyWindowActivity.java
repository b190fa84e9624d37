/*
 * A notice screen that, on start and each time it pauses, posts true on the EventBus tag
 * "tag_down_line_pause_video". On start it also asks its presenter to load the user's info. Its
 * three buttons close the screen, copy the "userId" extra to the clipboard, or ask the presenter
 * to load the service contact. Dagger wires the presenter with a module built around this
 * activity, and the activity serves the presenter as a ServiceView.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.component.DaggerDownlineNotifyWindowComponent;
import com.fentarex.cliped.di.module.DownlineNotifyWindowModule;
import com.fentarex.cliped.mvp.contract.ServiceContract;
import com.fentarex.cliped.mvp.presenter.DownlineNotifyWindowPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class DownlineNotifyWindowActivity extends BaseActivity<DownlineNotifyWindowPresenter> implements ServiceContract.ServiceView {


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDownlineNotifyWindowComponent
                .builder()
                .setAppComponent(appComponent)
                .setDownlineNotifyWindowModule(new DownlineNotifyWindowModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches the three bound buttons by id: "cancle" finishes the screen, "copy_id" copies the
     * user id, and "call_server" hands off to the presenter.
     */
    @OnClick({R.id.copy_id, R.id.call_server, R.id.cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                finish();
                break;
            case R.id.copy_id:
                copyUserId();
                break;
            case R.id.call_server:
                mPresenter.loadServiceQq();
                break;
        }

    }


    /**
     * When the "userId" extra is absent, only a failure toast is shown. When it is present, the
     * value replaces the primary clip as plain text labelled "Label", and a confirmation toast
     * follows.
     */
    private void copyUserId() {
        Intent intent = getIntent();
        if (intent.hasExtra("userId")) {
            String userId = intent.getStringExtra("userId");
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText("Label", userId));
            Toast.makeText(this, "已复制用户ID到剪贴板~", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "粘贴失败~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The same event is posted again in onPause, so subscribers on that tag receive true both
        // when the screen opens and each time it loses the foreground.
        EventBus.getDefault().post(true,"tag_down_line_pause_video");
        mPresenter.loadUserInfo();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(true,"tag_down_line_pause_video");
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
        return R.layout.activity_downline_notify_window;
    }

    @Override
    protected void initView() {
        timber.log.Timber.e("initView");
    }

    /**
     * Returns this activity for the ServiceView contract, so the presenter can use it wherever it
     * needs an Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
