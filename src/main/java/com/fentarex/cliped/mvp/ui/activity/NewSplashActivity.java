/*
 * Runs a splash screen that first checks whether the user has already accepted the agreement. On a
 * first run it shows the agreement dialog, and on acceptance it initialises SDKs, stores the flag
 * and asks the presenter for storage permission. Later runs go straight to the permission request.
 * The view callbacks setPhone and setCode add either an image or a looping, muted video into
 * video_content from a local file path, and other callbacks update or hide the skip label. The
 * player follows the activity's pause, resume, finish and destroy, and the back key is swallowed.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.R;
import com.fentarex.cliped.component.DaggerNewSplashComponent;
import com.fentarex.cliped.di.module.NewSplashModule;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.mvp.contract.AccountContract;
import com.fentarex.cliped.mvp.presenter.NewSplashPresenter;
import com.fentarex.cliped.utils.AgreementDialogHelper;
import com.fentarex.cliped.utils.SdkInitializer;
import com.fentarex.cliped.widge.MyIjkVideView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;

public class NewSplashActivity extends BaseActivity<NewSplashPresenter> implements AccountContract.View {

    @BindView(R.id.splash_rely)
    RelativeLayout relySplash;

    @BindView(R.id.tv_jump_time)
    TextView tv_jump_time;
    @BindView(R.id.video_content)
    FrameLayout video_content;
    @BindView(R.id.tv_mute)
    TextView tv_mute;
    private MyIjkVideView videoPlayer;

    /**
     * Starts true to match the player, which setCode always mutes; each tap on tv_mute flips it
     * and pushes it to both label and player.
     */
    private boolean muted = true;

    /**
     * Created lazily on the first showLoading and reused after that; it stays null if loading was
     * never shown.
     */
    private QMUITipDialog loadingDialog;

    private SimpleDraweeView coverImage;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger graph from the app-wide component and a module bound to this activity
        // as the view, then injects fields such as mPresenter, which initData needs.
        DaggerNewSplashComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new NewSplashModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_splash;
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Defaults to false, so a fresh install with no stored flag shows the agreement dialog.
        boolean isAccept = SharedPrefsUtil.getBoolean(this, "user_agreement", false);
        if (!isAccept) {
            // The first callback handles decline and the second handles accept.
            AgreementDialogHelper.createUserAgreementDialog(this, this::onAgreementDeclined, this::onAgreementAccepted);
        } else {
            mPresenter.requestStoragePermission();
        }
    }

    private void onAgreementDeclined(DialogInterface d, int i) {
        showExitDialog();
    }

    private void onAgreementAccepted(DialogInterface d, int i) {
        // SDKs are initialised only after consent, and the flag is stored before the permission
        // request so later launches skip the dialog.
        SdkInitializer.initSdks(this);
        SharedPrefsUtil.putBoolean(this, "user_agreement", true);
        mPresenter.requestStoragePermission();
    }

    public void showExitDialog() {
        // Only the confirm choice finishes the activity; the other choice runs an empty listener.
        AgreementDialogHelper.createReconfirmDialog(this, this::onExitConfirmed, NewSplashActivity::onDialogIgnored);
    }

    private static void onDialogIgnored(DialogInterface d, int i) {
    }

    private void onExitConfirmed(DialogInterface d, int i) {
        finish();
    }


    /**
     * The null check lets the label update even before any video has been added.
     */
    private void applyMuteState(boolean isMuted) {
        tv_mute.setText(isMuted ? "静音" : "不静音");
        if (videoPlayer != null) {
            videoPlayer.setMute(isMuted);
        }
    }

    @OnClick({R.id.tv_jump_time, R.id.video_content, R.id.tv_mute})
    public void onClick(View view) {
        // Only these three views are bound to this handler, so the else branch means a tap on
        // video_content, which counts as an ad click.
        int viewId = view.getId();
        if (viewId == R.id.tv_jump_time) {
            mPresenter.goToMainActivity();
        } else if (viewId == R.id.tv_mute) {
            muted = !muted;
            applyMuteState(muted);
        } else {
            mPresenter.onAdClicked();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built once and cannot be cancelled, so neither back nor an outside touch
        // dismisses it while the presenter waits.
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(getActivity())
                    .setTipWord("等待中~")
                    .setIconType(1)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog along with the window. The player is nulled after release, so a
        // player already released by finish is not released again.
        hideLoading();
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before a snackbar is attempted.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用掉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the press, so the user cannot leave the splash with back;
            // every other key keeps default handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setPhone(String path) {
        // Each call adds another full-size view on top of the frame's existing children.
        coverImage = new SimpleDraweeView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(params);
        video_content.addView(coverImage);
        coverImage.setImageURI(Uri.fromFile(new File(path)));
    }

    @Override
    public void setCode(String path) {
        videoPlayer = new MyIjkVideView(this);
        video_content.addView(videoPlayer);
        String videoUrl = "file://" + path;
        videoPlayer.setUrl(videoUrl);
        videoPlayer.setScreenScale(5);
        videoPlayer.start();

        // Looping and mute are set right after start(), and applyMuteState(true) keeps the label
        // in step with the player.
        videoPlayer.getmPlayerConfig().isLooping = true;
        videoPlayer.setMute(true);
        applyMuteState(true);

        videoPlayer.setPreparedCallBack(() -> {
            // Playback resumes on prepare only if the player has not been released and the
            // inherited isRunning flag is set.
            if (videoPlayer != null && isRunning) {
                videoPlayer.startInPlaybackState();
            }
        });
    }


    @Override
    public void showHint(String showHint) {
        tv_jump_time.setText(showHint);
    }

    @Override
    public void onLoginSuccess() {
        // Success hides the skip label without freeing its space, and failure shows it again.
        tv_jump_time.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoginFail() {
        tv_jump_time.setVisibility(View.VISIBLE);
    }


    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed and paused in step with the activity.
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void finish() {
        // Releases the player as soon as finishing starts, ahead of onDestroy; nulling the field
        // makes the later release in onDestroy skip.
        super.finish();
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }
}
