/*
 * Runs the welcome and login screen, where a muted, looping background video plays behind WeChat,
 * QQ and phone login entries and a start button that opens MainActivity directly. Until the
 * "user_agreement" preference is stored, initView shows an agreement dialog, and declining it
 * leads to a quit confirmation. WeChat login sends a SendAuth request whose reply comes back on
 * the EventBus tag "wx_login", QQ login comes back through onActivityResult into qqListener, and
 * both hand their credentials to the presenter; phone login starts ReLoginActivity for a result.
 * WeChat and QQ login work only while the agreement checkbox is ticked, and one shared loading
 * dialog covers the wait.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alleno.core.ResultCallback;
import com.alleno.core.SharedPrefsUtil;
import com.alleno.core.UiListenerAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.QqAccessTokenBean;
import com.fentarex.cliped.component.DaggerWelcomeComponent;
import com.fentarex.cliped.mvp.contract.LoginContract;
import com.fentarex.cliped.mvp.presenter.WelcomePresenter;
import com.fentarex.cliped.utils.AgreementDialogHelper;
import com.fentarex.cliped.utils.SdkInitializer;
import com.fentarex.cliped.widge.MyIjkVideView;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements LoginContract.LoginView {

    /**
     * Created in initView. onDestroy removes all of its pending callbacks and messages so none of
     * them run after the activity is gone.
     */
    private Handler handler = null;
    /**
     * While this is true, onResume closes a loading dialog that is still showing when the user
     * comes back, for example from QQ or WeChat. getAccessToken sets it to false before it hands a
     * WeChat reply to the presenter, and no code here sets it back to true.
     */
    private boolean shouldHideLoading = true; // 控制是否隐藏loading的标志

    @BindView(R.id.dc_welcome)
    TextView dcWelcome;
    @BindView(R.id.dc_phonelogin)
    LinearLayout llPhoneLogin;
    @BindView(R.id.welcome_video)
    FrameLayout welcomeVideo;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.dc_wxlogin)
    LinearLayout llWxLogin;
    @BindView(R.id.dc_qqlogin)
    LinearLayout llQqLogin;
    @BindView(R.id.iv_mute)
    ImageView ivMute;

    /**
     * Filled in initData from App, which first creates its Tencent instance if it has none. Used
     * for the install check, for session handling and for storing the QQ token and openid.
     */
    public Tencent tencent;
    /**
     * Created and registered in initData with the "ID_WEIXIN" meta value. The WeChat install check
     * and the auth request both read it.
     */
    private IWXAPI wxApi;
    /**
     * Built on the first showLoading call and reused after that. It is made non-cancelable, so a
     * back press or a tap outside cannot close it while a login is running.
     */
    com.qmuiteam.qmui.widget.dialog.QMUITipDialog loadingDialog;//进度框
    /**
     * Created in code in initView, not bound from the layout. onResume, onPause and onDestroy
     * drive its resume, pause and release.
     */
    MyIjkVideView videoView;
    @BindView(R.id.tv_agreement)
    TextView agreement;
    @BindView(R.id.tv_privacy)
    TextView privacy;
    /**
     * Starts as true to match the setMute(true) call in initView. The mute icon flips it, and
     * onResume applies it again after rebuilding the player.
     */
    private boolean muted = true;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerWelcomeComponent.builder()
                .setAppComponent(appComponent)
                .setModule(this)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Without the stored flag, accepting the dialog initialises the SDKs and stores the flag,
        // while declining opens the quit dialog. With the flag already stored, the checkbox is
        // just unticked, so a returning user must tick it again before WeChat or QQ login.
        if (!SharedPrefsUtil.getBoolean(this,"user_agreement",false)){
            AgreementDialogHelper.createUserAgreementDialog(this,
                (dialog, which) -> onAgreementDeclined(dialog, which),
                (dialog, which) -> onAgreementAccepted(dialog, which));

        }else {
            checkBox.setChecked(false);
        }

        handler = new Handler();

        // The player loops and starts muted before it is attached to welcomeVideo. The prepared
        // callback lets onVideoPrepared push playback on once the source is ready.
        videoView = new MyIjkVideView(this);
        videoView.setPreparedCallBack(() -> onVideoPrepared());
        videoView.getmPlayerConfig().isLooping = true;
        String videoPath = "" + getPackageName() + "";
        videoView.setUrl(videoPath);
        videoView.setScreenScale(5);
        videoView.start();
        videoView.setMute(true);
        welcomeVideo.addView(videoView);
        // This must run after the view binding, because it adds views to the bound login rows.
        addLastLoginBadge();

    }
    private void onAgreementDeclined(DialogInterface dialog, int which) {
        showQuitDialog();
}

    /**
     * Initialises the SDKs, stores the flag so the dialog is skipped on later launches, unticks
     * the checkbox and announces acceptance with the "confirm.agreement" broadcast.
     */
    private void onAgreementAccepted(DialogInterface dialog, int which) {
        SdkInitializer.initSdks(this);
        SharedPrefsUtil.putBoolean(this,"user_agreement",true);
        checkBox.setChecked(false);
        sendAgreementBroadcast();
    }

    private void onVideoPrepared() {
        // Acts only while the activity is resumed, so a source that finishes preparing in the
        // background is not pushed into playback here.
        if (videoView != null && isResume()) {
            videoView.startInPlaybackState();
        }
    }

    private void sendAgreementBroadcast() {
        // An implicit broadcast that carries only the action "confirm.agreement". It is sent after
        // acceptance and when the quit dialog is cancelled.
        Intent intent = new Intent();
        intent.setAction("confirm.agreement");
        sendBroadcast(intent);
    }

    public void showQuitDialog() {
            // A second-chance dialog: confirming finishes the activity, and cancelling unticks the
            // checkbox and sends the agreement broadcast.
            AgreementDialogHelper.createReconfirmDialog(this,
                (dialog, which) -> onQuitConfirmed(dialog, which),
                (dialog, which) -> onQuitCancelled(dialog, which));
        }

    private void onQuitConfirmed(DialogInterface dialog, int which) {
         finish();
        }

    private void onQuitCancelled(DialogInterface dialog, int which) {
        checkBox.setChecked(false);
        sendAgreementBroadcast();
    }



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // App's Tencent instance is created first when it is missing, so tencent is set before any
        // QQ click. The WeChat API is created with signature checking on and registered under the
        // same meta id.
        if (App.getTencent() == null) {
            App.initTencent();
        }
        tencent = App.getTencent();
        wxApi = WXAPIFactory.createWXAPI(this, IntentUtils.readMetaValue("ID_WEIXIN"), true);
        wxApi.registerApp(IntentUtils.readMetaValue("ID_WEIXIN"));

    }

    @Override
    protected void onResume() {
        // Each resume closes a leftover loading dialog, unless a WeChat reply is being handled,
        // and keeps the background video going.
        super.onResume();
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(this);
        if (shouldHideLoading && loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        }
        // When resume() returns false, the player is released and rebuilt from the same path.
        // updateMuteIcon then applies the user's mute choice to the new playback.
        if (videoView != null && !videoView.resume()) {
            videoView.release();
            String videoPath = "" + getPackageName() + "";
            videoView.setUrl(videoPath);
            videoView.start();
            updateMuteIcon(muted);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and clears the handler queue so neither outlives the activity.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        // Pauses the video while the screen is hidden; onResume later either resumes it or
        // rebuilds it.
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void notifyLoggedIn() {
        EventBus.getDefault().post(false, "refresh_home");
        EventBus.getDefault().post(true, "updateUser");
    }



    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder(this)
                    .setTipWord("")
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

    @Override
    public Activity getActivity() {
        return this;
    }



    @Override
    public void finish() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        super.finish();
    }

    @OnClick({R.id.dc_wxlogin, R.id.dc_qqlogin, R.id.dc_phonelogin, R.id.dc_welcome, R.id.tv_agreement, R.id.tv_privacy,R.id.check_box,R.id.iv_mute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dc_welcome://开始使用
                // "Start using" skips login: it opens MainActivity and closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.dc_wxlogin://微信
                // WeChat login: with the box ticked and WeChat installed, this shows loading and
                // sends an auth request for the snsapi_userinfo scope, and the reply arrives
                // through getAccessToken. Without the tick, only a snackbar is shown.
                if (checkBox.isChecked()) {
                    // Returns before showLoading, so a missing client leaves no dialog on screen.
                    if (!wxApi.isWXAppInstalled()) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLoading();
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxApi.sendReq(req);
                } else {
                    com.jess.arms.utils.ArmsUtils.snackbarText("");
                }
                break;
            case R.id.dc_qqlogin://QQ
                // QQ login: the same checkbox and install checks apply. A session that is still
                // valid is logged out first, so login always starts a new authorisation, and the
                // result reaches qqListener through onActivityResult.
                if (checkBox.isChecked()) {
                    if (!tencent.isQQInstalled(this)) {
                        showMessage("您还未安装手机版QQ客户端");
                        return;
                    }
                    showLoading();
                    if (!tencent.isSessionValid()) {
                        tencent.login(this, "get_simple_userinfo", qqListener);
                    } else {
                        tencent.logout(this);
                        tencent.login(this, "get_simple_userinfo", qqListener);
                    }
                } else {
                    com.jess.arms.utils.ArmsUtils.snackbarText("");
                }
                break;
            case R.id.dc_phonelogin://手机号
                Intent intent = new Intent(this, ReLoginActivity.class);
                // onActivityResult tells request code 1000 apart only because it is not
                // Constants.REQUEST_LOGIN; a RESULT_OK return opens MainActivity.
                startActivityForResult(intent, 1000);
                break;

            case R.id.tv_agreement://用户协议
                // The presenter opens the named agreement page; the privacy link below does the
                // same with its own page.
                mPresenter.openWebView("user-agreement.html"); // 用户协议网页
                break;

            case R.id.tv_privacy://隐私政策
                mPresenter.openWebView("user-privacy.html");
                break;

            case R.id.check_box:
                // Ticking the box needs no handling here, because the login branches read
                // isChecked() when they are tapped.
                break;
            case R.id.iv_mute:
                // Flips the flag; for example, true becomes false, so the icon shows mute_on and
                // the sound plays.
                muted = !muted;
                updateMuteIcon(muted);
                break;
        }

    }

    private void updateMuteIcon(boolean mute) {
        // mute_off is shown while mute is true, and the player follows whenever it exists.
        ivMute.setImageResource(mute ? R.mipmap.mute_off : R.mipmap.mute_on);
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    //监听用户qq登录
    IUiListener qqListener = new UiListenerAdapter(new ResultCallback() {

        // On QQ login success, the response JSON is parsed into QqAccessTokenBean with App's Gson.
        // Only when the token, expiry and openid are all non-empty are they stored on tencent and
        // sent to the presenter, in a bundle holding access_token, oauth_consumer_key from the
        // "QQ_APPID" property, and openid. A response missing any of the three is dropped without
        // a message.
        @Override
        public void onComplete(JSONObject response) {
            super.onComplete(response);
            try {
                QqAccessTokenBean tempQqAuth = App.getGson().fromJson(response.toString(), QqAccessTokenBean.class);
                if (!TextUtils.isEmpty(tempQqAuth.getAccess_token()) && !TextUtils.isEmpty(tempQqAuth.getExpires_in()) && !TextUtils.isEmpty(tempQqAuth.getOpenid())) {
                    tencent.setAccessToken(tempQqAuth.getAccess_token(), tempQqAuth.getExpires_in());
                    tencent.setOpenId(tempQqAuth.getOpenid());
                    Bundle bundle = new Bundle();
                    bundle.putString("access_token", tempQqAuth.getAccess_token());
                    bundle.putString("oauth_consumer_key", IntentUtils.readAppProperty("QQ_APPID"));
                    bundle.putString("openid", tempQqAuth.getOpenid());
                    mPresenter.loginWithQq(tencent, bundle, tempQqAuth);
                }
            } catch (Exception ignored) {
                // Parse failures are printed and otherwise ignored, so the user sees no error.
                ignored.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            super.onError(e);
            // Shows the error detail from the SDK.
            showMessage("" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            showMessage("");
        }
    });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else {
            if (resultCode == RESULT_OK) {//重新登录成功
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * 接收微信授权后的权限
     */
    @Subscriber(tag = "wx_login")
    public void getAccessToken(SendAuth.Resp response) {
        // The flag is cleared before the presenter runs so that onResume does not close the
        // loading dialog when the user comes back from WeChat.
        shouldHideLoading = false;
        mPresenter.handleWxAuthResponse(response);
    }

    /**
     * Builds a 49 by 21 dp badge with a 3 dp top margin and the id iv_last_login, then adds it to
     * the row for the stored last login type. "phone" picks the phone row, "qq" picks the QQ row,
     * one more listed value picks the WeChat row, and any other value adds no badge.
     */
    private void addLastLoginBadge() {
        ImageView imageView = new ImageView(this);
        imageView.setId(R.id.iv_last_login);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.login_last_login_type));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                IntentUtils.dpToPx(this, 49.0F), IntentUtils.dpToPx(this, 21.0F));
        params.setMargins(0, IntentUtils.dpToPx(this, 3.0F), 0, 0);
        imageView.setLayoutParams(params);
        switch (IntentUtils.getLastLoginType(this)) {
            case "phone":
                llPhoneLogin.addView(imageView);
                break;
            case "":
                llWxLogin.addView(imageView);
                break;
            case "qq":
                llQqLogin.addView(imageView);
                break;
            default:
                break;
        }
    }
}
