/*
 * Drives a re-login screen that offers phone-number-plus-SMS-code, WeChat, QQ and carrier one-key
 * login, acting as the View side of ReLoginContract with a Dagger-injected ReLoginPresenter doing
 * the login work. Phone, WeChat, QQ and one-key login proceed only when the agreement check box is
 * ticked, and each shows the shared loading dialog before handing off to the presenter or a
 * third-party SDK. Results come back through several routes: presenter callbacks such as
 * timeCount, oneKeyLogin and killMyself, QQ results through onActivityResult into loginListener,
 * and WeChat results through the EventBus tag "wx_login". On every finish the screen posts
 * EventBus events chosen by activityFrom and isBack, telling the main screen which tab to show or
 * that login succeeded.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import common.log.Logger;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.alleno.core.ResultCallback;
import com.alleno.core.UiListenerAdapter;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.QqAccessTokenBean;
import com.fentarex.cliped.component.DaggerReLoginComponent;
import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.fentarex.cliped.mvp.presenter.ReLoginPresenter;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Most presenter calls below are guarded against a null mPresenter, because the presenter only
 * exists after setupActivityComponent has run the Dagger injection.
 */
public class ReLoginActivity extends BaseActivity<ReLoginPresenter> implements ReLoginContract.View, Serializable, Runnable, ErrorHandleSubscriber.UserDownlineCloseActivity {

    /**
     * Starts true and is changed only through setIsBack from the presenter; finish reads it to
     * pick the posted tab index and to decide whether login_success is posted.
     */
    private boolean isBack = true;
    /**
     * Stays true until a WeChat auth response arrives in getAccessToken; while true, onResume
     * dismisses any loading dialog still showing, and after a response the dialog is left up.
     */
    private boolean isMoreWechat = true;

    /**
     * Created and registered in initData with the same app id read from metadata; used for the
     * install check and the auth request.
     */
    private IWXAPI api;
    //编辑框
    @BindView(R.id.login_ed_phonenumber)
    EditText loginEdPhonenumber;
    @BindView(R.id.login_ed_code)
    EditText loginEdCode;
    @BindView(R.id.del)
    ImageView inputDel;
    @BindView(R.id.login_code)
    TextView loginCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.check_box)
    CheckBox checkBox;

    @BindView(R.id.login_ll_one_key)
    LinearLayout llOneKeyLogin;
    @BindView(R.id.ll_phone_login)
    LinearLayout llPhoneLogin;
    @BindView(R.id.login_wx_login)
    LinearLayout llWxLogin;
    @BindView(R.id.login_qq_login)
    LinearLayout llQqLogin;

    @BindView(R.id.login_tv_one_key)
    TextView login_tv_one_key;

    @BindView(R.id.login_rely_full)
    RelativeLayout relyFull;

    /**
     * Created lazily by showLoading and reused; dismissed by hideLoading, onResume and finish.
     */
    private QMUITipDialog qmuiTipDialog;

    private int clickIndex;
    /**
     * Read from the intent with a default of -1, which matches no case in finish, so no event is
     * posted then.
     */
    private int activityFrom;


    private int mFgIndex;
    /**
     * Set on each startOneKeyLogin call; decides whether the loading dialog appears and whether
     * one-key failures are reported to the user.
     */
    private boolean isShowTip = false;
    String oneKeyLoginTips = "";
    /**
     * A single marker view created in addLastLoginIcon. A view can have only one parent, so code
     * that moves it removes it from a row before adding it again.
     */
    private ImageView ivLastLogin;


    /**
     * Taken from App in initData, after App initialises it if needed.
     */
    public Tencent mTencent; //qq登录

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout resource the base class inflates for this screen.
        return R.layout.activity_re_login;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then inject fills mPresenter.
        DaggerReLoginComponent //如找不到该类,请编译一下项目
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public ReLoginActivity getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean useQMUITopBar() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from UserManager's verify callbacks when the activity is torn
        // down.
        UserManager.removeVerifyCallback(this);
    }

    @Override
    protected void initView() {
        // Both watchers keep the login button enabled only while both fields hold text.
        loginEdPhonenumber.addTextChangedListener(phoneTxtWatcher);
        loginEdCode.addTextChangedListener(codeTxtWatcher);
        // A touch on the root layout moves focus to it and hides the keyboard; returning false
        // leaves the touch unconsumed.
        relyFull.setOnTouchListener((v, event) -> {
            if (v.getId() != R.id.login_ed_phonenumber && v.getId() != R.id.login_ed_code) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                hideInput();
            }
            return false;
        });

        addLastLoginIcon();
    }


    @Override
    protected boolean useTranslucent() {
        return true;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Missing extras fall back to tab 0 for both indexes and -1 for the source.
        this.mFgIndex = getIntent().getIntExtra("fgIndex", 0);
        this.clickIndex = getIntent().getIntExtra("clickIndex", 0);
        this.activityFrom = getIntent().getIntExtra("activityFrom", -1);

        // 初始化腾讯对象
        if (App.getTencent() == null) {
            App.initTencent();
        }
        mTencent = App.getTencent();

        api = WXAPIFactory.createWXAPI(ReLoginActivity.this, IntentUtils.readMetaValue("ID_WEIXIN"), true);
        api.registerApp(IntentUtils.readMetaValue("ID_WEIXIN"));

    }

    /**
     * When verification is enabled, the one-key label is shown, and if the last login type was
     * "onekey" the marker is placed in that row with 12 dp side padding; removing it first keeps
     * it from being added twice to the row. Otherwise the label is hidden and the marker is
     * removed from that row.
     */
    private void showOneKeyLogin() {
        //验证开关
        if (UserManager.isVerifyEnabled()) {
            login_tv_one_key.setVisibility(View.VISIBLE);
            if (IntentUtils.getLastLoginType(ReLoginActivity.this).equals("onekey")) {
                llOneKeyLogin.removeView(ivLastLogin);
                llOneKeyLogin.addView(ivLastLogin);
                login_tv_one_key.setPadding(IntentUtils.dpToPx(getContext(), 12), 0, IntentUtils.dpToPx(getContext(), 12), 0);
            }


        } else {
            login_tv_one_key.setVisibility(View.GONE);
            llOneKeyLogin.removeView(ivLastLogin);
        }
    }

    @OnClick({R.id.del, R.id.login_code, R.id.btn_login, R.id.tv_agreement, R.id.tv_privacy,
            R.id.login_wx_login, R.id.login_qq_login, R.id.login_ll_one_key, R.id.login_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_iv_back:
                finish();
                break;
            case R.id.del:
                loginEdPhonenumber.setText("");
                break;
            case R.id.login_code:
                hideInput();
                // 获取验证码。
                if (mPresenter != null) {
                    mPresenter.sendVerifyCode(loginEdPhonenumber.getText().toString());
                }
                break;
            case R.id.btn_login:
                hideInput();
                // 登录。
                if (mPresenter != null) {
                    // The loading dialog is shown only when the request is actually sent; without
                    // the tick a snackbar is shown instead.
                    if (checkBox.isChecked()) {
                        showLoading();
                        mPresenter.loginByPhone(loginEdPhonenumber.getText().toString(), loginEdCode.getText().toString(), null);
                    } else {
                        ArmsUtils.snackbarText("");
                    }
                }
                break;
            case R.id.tv_privacy:
                if (mPresenter != null) {
                    mPresenter.openWebView("user-privacy.html");
                }
                break;
            case R.id.tv_agreement:
                if (mPresenter != null) {
                    mPresenter.openWebView("user-agreement.html");
                }
                break;
            case R.id.login_wx_login:
                if (checkBox.isChecked()) {
                    // The install check runs before showLoading, so a missing WeChat app returns
                    // without leaving the dialog up.
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLoading();
                    // The response is handled in getAccessToken when it is posted under the tag
                    // "wx_login".
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                } else {
                    ArmsUtils.snackbarText("");
                }


                break;
            case R.id.login_qq_login:
                if (checkBox.isChecked()) {
                    if (!mTencent.isQQInstalled(this)) {
                        showMessage("您还未安装手机版QQ客户端");
                        return;
                    }
                    showLoading();
                    // An existing valid session is logged out first, so both branches run a fresh
                    // login that reports to loginListener.
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(this, "get_simple_userinfo", loginListener);
                    } else {
                        mTencent.logout(this);
                        mTencent.login(this, "get_simple_userinfo", loginListener);
                    }
                } else {
                    ArmsUtils.snackbarText("");
                }

                break;
            case R.id.login_ll_one_key:
                hideInput();
                startOneKeyLogin(true);
                break;
            default:
                break;
        }
    }

    /**
     * With the box unticked, a dialog shown at the start is hidden again. When verification is
     * enabled the presenter starts at once; otherwise UserManager runs first and calls
     * requestTokenLogin on success or showOneKeyLoginTips on failure.
     */
    private void startOneKeyLogin(boolean isShowTip) {
        this.isShowTip = isShowTip;
        if (this.isShowTip) {
            showLoading();
        }

        if (checkBox.isChecked()) {
            if (mPresenter != null) {
                if (UserManager.isVerifyEnabled()) {
                    mPresenter.initOneKeyLogin();
                } else {
                    UserManager.initOneKeyLogin(this, this::requestTokenLogin, this::showOneKeyLoginTips);
                }
            }
        } else {
            hideLoading();
            ArmsUtils.snackbarText("");
        }
    }

    private void requestTokenLogin() {
        mPresenter.initOneKeyLogin();
    }

    private void showOneKeyLoginTips() {
        hideLoading();
        showMessage(oneKeyLoginTips);
    }

    /**
     * The custom UI must be set before the auth page opens for the SDK to use it.
     */
    private void setupOneKeyLogin() {
        configOneKeyLoginUi();
        startAuthPage();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isMoreWechat) {
            if (qmuiTipDialog != null && qmuiTipDialog.isShowing()) {
                qmuiTipDialog.dismiss();
            }
        }
    }

    /**
     * 显示信息
     *
     * @param message 消息内容, 不能为 {@code null}
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳转页面
     *
     * @param intent 跳转意图, 不能为 {@code null}
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 杀死自己
     */
    @Override
    public void killMyself() {
        // RESULT_OK is set before finishing so the caller sees a successful result.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void timeCount() {
        // intervalRange(1, 60, 0, 1s) emits 1 at once, then one number per second up to 60, and
        // completes straight after the last one. showCountdown shows 60 minus the tick, so the
        // label runs 59, 58, down to 0, and then resetCodeButton re-enables it. Binding to the
        // lifecycle stops the countdown when the view goes away.
        Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle((IView) this))
                .doOnNext(aLong -> showCountdown(aLong))
                .doOnComplete(() -> resetCodeButton())
                .subscribe();
    }

    private void showCountdown(Long aLong) throws Exception {
        loginCode.setEnabled(false);
        // The button stays disabled on each tick so no new code can be requested during the
        // countdown.
        loginCode.setText(Long.toString(60 - aLong).concat(""));
    }

    private void resetCodeButton() throws Exception {
        loginCode.setEnabled(true);
        loginCode.setText("");
    }

    /**
     * 编辑框输入内容监听TextWatcher
     */
    private TextWatcher phoneTxtWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The delete icon tracks whether the number field has text. The keyboard hides once
            // the number passes 10 characters, so typing the 11th digit closes it.
            if (s.length() > 0) {
                inputDel.setVisibility(View.VISIBLE);
                if (loginEdCode.getText().length() > 0) {
                    setLoginBtnEnable(true);
                }
                if (s.length() > 10) {
                    hideInput();
                }

            } else {
                inputDel.setVisibility(View.GONE);
                setLoginBtnEnable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * 编辑框输入内容监听TextWatcher
     */
    private TextWatcher codeTxtWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Typing the fourth character of the code closes the keyboard, since the length is
            // then more than 3.
            if (s.length() > 0) {
                if (loginEdPhonenumber.getText().length() > 0) {
                    setLoginBtnEnable(true);
                }
                if (s.length() > 3) {
                    hideInput();
                }
            } else {
                setLoginBtnEnable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        View v = getWindow().peekDecorView();
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    @Override
    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    @Override
    public void updateUser() {
        // Two events are posted, one to refresh the home screen and one to update the user.
        EventBus.getDefault().post(false, "refresh_home");
        EventBus.getDefault().post(true, "updateUser");
    }

    @Override
    public void oneKeyLogin() {
        // If the environment supports one-key login, the label is shown and the auth page opens.
        // Otherwise the dialog is hidden, and the network message appears only when the user
        // started the flow.
        boolean result = JVerificationInterface.checkVerifyEnable(this);
        if (result) {
            login_tv_one_key.setVisibility(View.VISIBLE);
            setupOneKeyLogin();
        } else {
            hideLoading();
            if (isShowTip) {
                showMessage("当前网络不支持一键登录，请确认切换到流量网络的同时网络处于稳定状态");
            }
        }
    }

    private void startAuthPage() {
        // The result callback goes to onAuthResult; page events are only logged.
        JVerificationInterface.loginAuth(this, true, (code, token, operator) -> {
            onAuthResult(code, token, operator);
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Logger.e("[onEvent]. [" + cmd + "]message=" + msg);
            }
        });
    }

    private void onAuthResult(int code, String token, String operator) {
        // Code 6000 passes the token to the presenter. Code 6002 is neither reported nor logged.
        // Any other code shows the tip if asked and logs the token argument as the message. The
        // loading dialog is hidden in all three cases.
        if (code == 6000) {
            Logger.e("code=" + code + " ,operator=" + operator);
            if (mPresenter != null) {
                mPresenter.oneKeyLogin(token);
            }

        } else if (code != 6002) {
            if (isShowTip) {
                showMessage(oneKeyLoginTips);
            }
            Logger.e("code=" + code + ", message=" + token);
        }

        hideLoading();
    }

    /**
     * Click handler registered for the custom close icon on the auth page; its body is empty.
     */
    private static void onCustomViewClick(Context context, View view) {
    }

    private void configOneKeyLoginUi() {


        // A 24 by 24 dp close icon pinned to the top-right corner with 8 dp margins, added to the
        // auth page below.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.onekey_close));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(IntentUtils.dpToPx(this, 24), IntentUtils.dpToPx(this, 24));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.setMargins(0, IntentUtils.dpToPx(this, 8), IntentUtils.dpToPx(this, 8), 0);
        imageView.setLayoutParams(layoutParams);


        // One colour is reused for the phone number and for the privacy link text.
        int numberColor = ArmsUtils.getColor(this, R.color.bg_color_fe2a4f);
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setLogoWidth(50)
                .setLogoHeight(50)
                .setLogoImgPath("jverify_logo")
                .setLogoOffsetY(0)
                .setNumberColor(numberColor)
                .setNumFieldOffsetY(120)
                .setLogBtnText("本机号一键登录")
                .setLogBtnTextColor(ArmsUtils.getColor(this, R.color.text_color_white))
                .setLogBtnHeight(36)
                .setLogBtnWidth(200)
                .setLogBtnImgPath("jverify_btn_bg")
                .setLogBtnOffsetY(150)
                .setSloganTextColor(ArmsUtils.getColor(this, R.color.text_color_cccccc))
                .setSloganOffsetY(196)
                .setPrivacyOffsetY(20)
                .setPrivacyOffsetX(45)
                .setPrivacyState(true)
                .setPrivacyText("登录即代表同意", "", "", "并使用本机号码登录")
                .setAppPrivacyColor(ArmsUtils.getColor(this, R.color.text_color_cccccc), numberColor)
                .addCustomView(imageView, true, (context, view) -> onCustomViewClick(context, view))
                .setDialogTheme(270, 290, 0, 0, false)
                .build();
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }


    @Override
    public void showLoading() {
        // Built once and made non-cancelable, so neither back nor an outside touch can dismiss it
        // while a request is running.
        if (qmuiTipDialog == null) {
            qmuiTipDialog = new QMUITipDialog.Builder(this)
                    .setTipWord("")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            qmuiTipDialog.setCancelable(false);
            qmuiTipDialog.setCanceledOnTouchOutside(false);
        }
        qmuiTipDialog.show();
    }

    @Override
    public void hideLoading() {
        if (qmuiTipDialog != null)
            qmuiTipDialog.dismiss();
    }


    @Override
    public void setLoginBtnEnable(boolean isEnable) {
        btnLogin.setEnabled(isEnable);
    }


    //显示Fragment
    @Override
    public void finish() {
        // With activityFrom 0, the main screen gets the tab to show: mFgIndex when isBack,
        // otherwise clickIndex. For example, fgIndex 2, clickIndex 3 and isBack false post
        // TabIndex 3. With activityFrom 1, login_success is posted only when isBack is false. Any
        // other value posts nothing.
        Bundle bundle = new Bundle();
        switch (activityFrom) {
            case 0:
                if (isBack) {
                    bundle.putInt("TabIndex", mFgIndex);
                    EventBus.getDefault().post(bundle, "show_main_fragment");
                } else {
                    bundle.putInt("TabIndex", clickIndex);
                    EventBus.getDefault().post(bundle, "show_main_fragment");
                }
                break;
            case 1:
                if (!isBack) {
                    EventBus.getDefault().post(bundle, "login_success");
                }
                break;
        }

        // The dialog is dismissed before the window goes away, because finish can run while it is
        // still showing.
        if (qmuiTipDialog != null) {
            qmuiTipDialog.dismiss();
        }
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login results are handed to the SDK with loginListener, and the method returns so
        // they never reach the RESULT_OK check. Any other result with RESULT_OK closes the screen
        // through killMyself.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            return;
        }
        if (resultCode == Activity.RESULT_OK)
            killMyself();
    }


    /**
     * The QQ response is parsed into QqAccessTokenBean. Only when access token, expiry and openid
     * are all non-empty is the token stored on the Tencent object and a bundle with those values
     * and the QQ_APPID property sent to the presenter. Parse failures are printed and go no
     * further.
     */
    IUiListener loginListener = new UiListenerAdapter(new ResultCallback() {
        @Override
        public void onComplete(JSONObject response) {
            super.onComplete(response);
            try {
                QqAccessTokenBean item = App.getGson().fromJson(response.toString(), QqAccessTokenBean.class);
                if (!TextUtils.isEmpty(item.getAccess_token()) && !TextUtils.isEmpty(item.getExpires_in())
                        && !TextUtils.isEmpty(item.getOpenid())) {
                    mTencent.setAccessToken(item.getAccess_token(), item.getExpires_in());
                    mTencent.setOpenId(item.getOpenid());

                    Bundle bundle = new Bundle();
                    bundle.putString("access_token", item.getAccess_token());
                    bundle.putString("oauth_consumer_key", IntentUtils.readAppProperty("QQ_APPID"));
                    bundle.putString("openid", item.getOpenid());
                    if (mPresenter != null)
                        mPresenter.loginWithQq(mTencent, bundle, item);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            super.onError(uiError);
            // The SDK's error detail is appended to an empty prefix and shown as a snackbar.
            showMessage("" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            showMessage("");
        }
    });


    /**
     * Clearing isMoreWechat stops onResume from dismissing the loading dialog while the presenter
     * handles the WeChat response.
     */
    @Subscriber(tag = "wx_login")
    public void getAccessToken(SendAuth.Resp event) { //以字符串作作为事件ID
        if (mPresenter != null) {
            isMoreWechat = false;
            mPresenter.onWxAuthResp(event);
        }
    }

    @Override
    public void run() {
        // Posts onTimerTick to the UI thread only while isRunning is set.
        if (isRunning) {//是否正在执行循环
            runOnUiThread(this::onTimerTick);//操作UI,函数在UI线程中执行。
        }
    }

    private void onTimerTick() {//判断runable是否在run
        boolean running = isRunning;
    }

    /**
     * Creates the marker with a fixed id so rows can be checked for it, sizes it 49 by 21 dp with
     * a 3 dp top margin, and attaches it to the row matching the stored last-login type. The
     * findViewById checks stop a second marker being added to a row. Types not listed here, such
     * as "onekey", leave the marker detached here; showOneKeyLogin places it for the one-key row.
     */
    private void addLastLoginIcon() {
        ivLastLogin = new ImageView(this);
        ivLastLogin.setId(R.id.iv_last_login);
        ivLastLogin.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivLastLogin.setImageDrawable(getResources().getDrawable(R.mipmap.login_last_login_type));


        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(IntentUtils.dpToPx(this, 49), IntentUtils.dpToPx(this, 21));
        layoutParams.setMargins(0, IntentUtils.dpToPx(this, 3), 0, 0);
        ivLastLogin.setLayoutParams(layoutParams);

        String lastLoginType = IntentUtils.getLastLoginType(this);
        switch (lastLoginType) {
            case "":
                if (llWxLogin.findViewById(R.id.iv_last_login) == null) {
                    llWxLogin.addView(ivLastLogin);
                }
                break;
            case "phone":
                if (llPhoneLogin.findViewById(R.id.iv_last_login) == null) {
                    llPhoneLogin.addView(ivLastLogin);
                }
                break;
            case "qq":
                if (llQqLogin.findViewById(R.id.iv_last_login) == null) {
                    llQqLogin.addView(ivLastLogin);
                }
                break;

        }


    }
}
