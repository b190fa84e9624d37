/*
 * Runs the re-login screen's four sign-in paths: phone plus SMS code, WeChat authorization, QQ
 * authorization and one-key token login. Every path chains a server login call into a user-info
 * request with flatMap, and a login response whose success() is false or whose code is not zero
 * becomes an exception that reaches the subscriber's onError. On success, each path stores the
 * user key and VIP status in shared preferences, hands the user to UserManager, records the last
 * login type and closes the view. The WeChat path also writes unionId while its chain runs, and
 * initOneKeyLogin creates permissionCallback once and reuses it on later calls.
 */
package com.fentarex.cliped.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alleno.core.ResultCallback;
import com.alleno.core.SharedPrefsUtil;
import com.alleno.core.UiListenerAdapter;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.model.entity.LoginInfo;
import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.QqAccessTokenBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.fentarex.cliped.mvp.model.entity.QqEntryBean;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.ObservableSource;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

@ActivityScope
public class ReLoginPresenter extends BasePresenter<ReLoginContract.Model, ReLoginContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RxSchedulerProvider rxTransformer;
    @Inject
    RxPermissions rxPermissions;

    /**
     * Created on the first initOneKeyLogin call and reused after that, so repeated calls do not
     * build new listeners.
     */
    private PermissionUtil.RequestPermission permissionCallback = null;

    @Inject
    public ReLoginPresenter(ReLoginContract.Model model, ReLoginContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Checks for an empty number first and then its format, showing a message and returning on
     * either failure. Only a valid number starts the view's countdown, and the countdown starts
     * before the SMS request is sent rather than when it succeeds.
     */
    public void sendVerifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showMessage("请输入手机号");
            return;
        } else {
            if (!IntentUtils.isPhoneNumber(phone)) {
                mRootView.showMessage("请输入正确的手机号码");
                return;
            } else {
                mRootView.timeCount();
            }
        }

        // The request is bound to the view's lifecycle and then passed through
        // RxUtils.transformObject, and errors go through the injected errorHandler.
        mModel.sendSmsCode(phone)
                .compose(rxTransformer.bindLifecycle(mRootView))
                .compose(RxUtils.transformObject())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse result) {
                        handleCodeSent(result);
                    }

                    public void handleCodeSent(BaseResponse result) {
                    }
                });
    }

    /**
     * Every early return hides the loading indicator, so callers can show loading before calling
     * this method.
     */
    public void loginByPhone(String phone, String code, String openid) {
        // 校验
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            mRootView.showMessage("请输入手机号或验证码");
            mRootView.hideLoading();
            return;
        }

        if (!IntentUtils.isPhoneNumber(phone)) {
            mRootView.showMessage("请输入正确的手机号码");
            mRootView.hideLoading();
            return;
        }

        // The button stays disabled for the whole request and is enabled again in both handleLogin
        // and onError.
        mRootView.setLoginBtnEnable(false);
        // flatMap swaps the login response for the user-info request, so the subscriber receives a
        // UserInfo and not the raw login response.
        mModel.loginByPhone(phone, code, openid)
                .flatMap(response -> requestUserInfoChecked(response))
                .compose(rxTransformer.bindLoadingTransformer(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                    @Override
                    public void onResult(UserInfo result) {
                        handleLogin(result);
                    }

                    public void handleLogin(UserInfo result) {
                        mRootView.hideLoading();
                        mRootView.setLoginBtnEnable(true);
                        SharedPrefsUtil.putString(application, "user_key", result.getBase().getUserKey());
                        SharedPrefsUtil.putInt(application, "user_vip_status", result.getBase().getVipStatus());
                        // Only the phone and one-key paths set this welcome flag; the WeChat and
                        // QQ paths leave it as it is.
                        SharedPrefsUtil.putBoolean(application, "isFinishWelCome", true);
                        UserManager.updateUser(result, application);
                        IntentUtils.setLastLoginType(mRootView.getContext(), "phone");
                        mRootView.updateUser();
                        mRootView.killMyself();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.setLoginBtnEnable(true);
                    }
                });
    }

    /**
     * Continues only when the response is non-null, success() is true and the code is 0. For
     * example, success with code 0 goes on to getUserInfo with the returned user key, while code 1
     * throws an exception carrying the server message.
     */
    private ObservableSource requestUserInfoChecked(BaseResponse<LoginInfo> response) throws Exception {
        if (null != response && response.success() && response.getCode() == 0) {
            return mModel.getUserInfo(response.getData().getUserKey());
        } else {
            throw new Exception(response.getMsg());
        }
    }

    /**
     * A null response counts as a failed login. Java matches the switch by value, so cancel and
     * denied go to their own cases even though they are written after default. ERR_OK hides
     * loading and falls through into default, where the non-OK check is skipped and the token
     * chain starts.
     */
    public void onWxAuthResp(SendAuth.Resp resp) {
        if (resp == null) {
            mRootView.showMessage("登录失败~");
            mRootView.hideLoading();
            return;
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                mRootView.hideLoading();
                // only success goes on to request the access token
            default:
                // Codes other than OK, cancel and denied reach default directly, and this check
                // stops them after showing a failure message.
                if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                    mRootView.showMessage("登录失败~");
                    mRootView.hideLoading();
                    break;
                }
                // The chain goes from the authorization code to an access token, refreshes it with
                // the refresh token, then fetches the WeChat profile with the refreshed access
                // token and openid.
                mModel.getWxAccessToken(resp.code)
                        .flatMap(bean -> refreshWxToken(bean))
                        .flatMap(bean -> fetchWxUserInfo(bean))
                        .compose(rxTransformer.bindLifecycle(mRootView))
                        .subscribe(new ErrorHandleSubscriber<NewWxEntityBean>(errorHandler) {
                            @Override
                            public void onResult(NewWxEntityBean result) {
                                handleWxEntity(result);
                            }

                            public void handleWxEntity(NewWxEntityBean result) {
                                if (result != null) {
                                    if (TextUtils.isEmpty(result.getHeadimgurl())) {
                                        // A profile with no avatar gets a fixed default image URL
                                        // before the server login.
                                        result.setHeadimgurl("https://source.videoeditor.example/oss/headPortrait/default.png");
                                    }
                                    loginWithWx(result, null);
                                } else {
                                    // A null profile is sent to this subscriber's own onError, so
                                    // loading is hidden as it is for a network failure.
                                    onError(new Exception("登录失败"));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mRootView.hideLoading();
                            }
                        });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                mRootView.showMessage("授权取消~");
                mRootView.hideLoading();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                mRootView.showMessage("授权失败~");
                mRootView.hideLoading();
                break;
        }
    }

    /**
     * A null token response ends the chain with an exception. Otherwise the union id from the
     * first token response goes into the unionId field before the refresh request is built from
     * the refresh token.
     */
    private ObservableSource<WxAccessTokenEntryBean> refreshWxToken(WxAccessTokenEntryBean bean) throws Exception {
        if (bean == null) {
            throw new Exception("登录失败");
        } else {
            unionId = bean.getUnionid();
            if (!TextUtils.isEmpty(unionId)) {

            }
            return mModel.refreshWxToken(bean.getRefresh_token());
        }
    }

    /**
     * Written by refreshWxToken while the WeChat token chain runs.
     */
    private String unionId;

    /**
     * Fetches the profile with the access token and openid of the refreshed token response; a null
     * response throws, which fails the chain.
     */
    private ObservableSource<NewWxEntityBean> fetchWxUserInfo(WxAccessTokenEntryBean bean) throws Exception {
        if (bean == null) {
            throw new Exception("登录失败");
        } else {
            if (!TextUtils.isEmpty(bean.getUnionid())) {
            }
            return mModel.getWxUser(bean.getAccess_token(), bean.getOpenid());
        }
    }

    /**
     * Needs a non-null union id on the profile. Without one, the method shows a message and sends
     * no request. handleWxEntity passes null as the second argument.
     */
    private void loginWithWx(NewWxEntityBean entity, String opneid) {
        if (entity != null && entity.getUnionid() != null) {
            mModel.loginByNewWx(entity, opneid)
                    .flatMap(response -> requestUserInfo(response))
                    .compose(rxTransformer.bindLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                        @Override
                        public void onResult(UserInfo result) {
                            handleUserInfo(result);
                        }

                        public void handleUserInfo(UserInfo result) {
                            SharedPrefsUtil.putString(application, "user_key", result.getBase().getUserKey());
                            SharedPrefsUtil.putInt(application, "user_vip_status", result.getBase().getVipStatus());
                            IntentUtils.setLastLoginType(mRootView.getContext(), "wx");
                            UserManager.updateUser(result, application);
                            mRootView.updateUser();
                            // The WeChat and QQ paths clear the view's back flag before closing,
                            // but the phone and one-key paths do not.
                            mRootView.setIsBack(false);
                            mRootView.killMyself();
                        }
                    });
        } else {
            mRootView.showMessage("微信授权失败");
        }
    }

    /**
     * Same rule as requestUserInfoChecked, except that it does not check the response for null.
     */
    private ObservableSource requestUserInfo(BaseResponse<LoginInfo> response) throws Exception {
        if (!response.success() || response.getCode() != 0) {
            throw new Exception(response.getMsg());
        }
        return mModel.getUserInfo(response.getData().getUserKey());
    }

    /**
     * Does nothing when the view is already detached. Otherwise it asks the QQ SDK for the user's
     * profile with the token held by the Tencent instance. The login itself starts in onComplete,
     * and onFinish hides loading.
     */
    public void loginWithQq(Tencent mTencent, Bundle values, final QqAccessTokenBean token) {
        if (mRootView != null) {
            QQToken thizToken = mTencent.getQQToken();
            new com.tencent.connect.UserInfo(mRootView.getContext(), thizToken).getUserInfo(new UiListenerAdapter(new ResultCallback() {
                @Override
                public void onError(UiError error) {
                    super.onError(error);
                    // The callback arrives asynchronously, so the view is checked again because it
                    // may have been detached since the request began.
                    if (mRootView != null) {
                        mRootView.showMessage("登录失败：" + error.errorMessage);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                }

                @Override
                public void onComplete(JSONObject jsonObject) {
                    super.onComplete(jsonObject);
                    // The JSON is parsed into QqEntryBean with the app's shared Gson, and the
                    // openid comes from the token argument because the profile response is not
                    // used for it.
                    QqEntryBean entryBean = App.getGson().fromJson(jsonObject.toString(), QqEntryBean.class);
                    entryBean.setOpenid(token.getOpenid());
                    // Avatar priority is figureurl_qq, then figureurl_qq_1, then figureurl_qq_2.
                    // For example, an empty figureurl_qq with a set figureurl_qq_1 picks
                    // figureurl_qq_1, and figureurl_qq_2 is used even when it is empty too.
                    if (TextUtils.isEmpty(entryBean.getFigureurl_qq())) {
                        if (TextUtils.isEmpty(entryBean.getFigureurl_qq_1())) {
                            entryBean.setCurrentMaxAvatar(entryBean.getFigureurl_qq_2());
                        } else {
                            entryBean.setCurrentMaxAvatar(entryBean.getFigureurl_qq_1());
                        }
                    } else {
                        entryBean.setCurrentMaxAvatar(entryBean.getFigureurl_qq());
                    }
                    loginWithQqInfo(entryBean);
                }
            }));
        }
    }

    private void loginWithQqInfo(QqEntryBean entryBean) {
        if (entryBean != null) {
            try {
                // loginByQq declares UnsupportedEncodingException. When it is thrown, the stack
                // trace is printed and the view gets no message.
                mModel.loginByQq(entryBean)
                        .flatMap(response -> fetchUserInfo(response))
                        .compose(rxTransformer.bindLifecycle(mRootView))
                        .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                            @Override
                            public void onResult(UserInfo result) {
                                handleUserInfo(result);
                            }

                            public void handleUserInfo(UserInfo result) {
                                SharedPrefsUtil.putString(application, "user_key", result.getBase().getUserKey());
                                SharedPrefsUtil.putInt(application, "user_vip_status", result.getBase().getVipStatus());
                                UserManager.updateUser(result, application);
                                IntentUtils.setLastLoginType(mRootView.getContext(), "qq");
                                mRootView.updateUser();
                                mRootView.setIsBack(false);
                                mRootView.killMyself();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rule as requestUserInfo, used by the QQ path.
     */
    private ObservableSource fetchUserInfo(BaseResponse<LoginInfo> response) throws Exception {
        if (!response.success() || response.getCode() != 0) {
            throw new Exception(response.getMsg());
        }
        return mModel.getUserInfo(response.getData().getUserKey());
    }

    /**
     * The page address is ApiConfig.h5Url with rule appended directly, with no separator added.
     * For example, a rule of "agreement" is joined straight onto the base URL.
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from whatever context the view returns.
     */
    public void openWebView(String rule) {

        Intent intent = new Intent(mRootView.getContext(), WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", ApiConfig.h5Url + rule);
        intent.putExtras(bundle);
        mRootView.launchActivity(intent);
    }

    /**
     * Asks for storage and phone-state permissions, but all three outcomes call oneKeyLogin, so
     * the one-key flow goes on whether the permissions are granted or denied.
     */
    public void initOneKeyLogin() {
        if (permissionCallback == null) {
            permissionCallback = new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    mRootView.oneKeyLogin();
                }

                @Override
                public void onRequestPermissionFailure(List<String> deniedPermissions) {
                    mRootView.oneKeyLogin();
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> neverAskAgainPermissions) {
                    mRootView.oneKeyLogin();
                }
            };
        }
        PermissionUtil.requestPermission(permissionCallback, rxPermissions, errorHandler, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * bindLoadingTransformer ties the loading indicator to this request, and onError enables the
     * login button again so the user can retry.
     */
    public void oneKeyLogin(String token) {
        mModel.loginByToken(token)
                .flatMap(response -> fetchOneKeyUser(response))
                .compose(rxTransformer.bindLoadingTransformer(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                    @Override
                    public void onResult(UserInfo result) {
                        handleUserInfo(result);
                    }

                    public void handleUserInfo(UserInfo result) {
                        mRootView.hideLoading();
                        SharedPrefsUtil.putString(application, "user_key", result.getBase().getUserKey());
                        SharedPrefsUtil.putInt(application, "user_vip_status", result.getBase().getVipStatus());
                        SharedPrefsUtil.putBoolean(application, "isFinishWelCome", true);
                        UserManager.updateUser(result, application);
                        IntentUtils.setLastLoginType(mRootView.getContext(), "onekey");
                        mRootView.updateUser();
                        mRootView.killMyself();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.setLoginBtnEnable(true);
                    }
                });
    }

    /**
     * Same rule as requestUserInfo, used by the one-key path.
     */
    private ObservableSource fetchOneKeyUser(BaseResponse<LoginInfo> response) throws Exception {
        if (!response.success() || response.getCode() != 0) {
            throw new Exception(response.getMsg());
        }
        return mModel.getUserInfo(response.getData().getUserKey());
    }

    /**
     * super.onDestroy runs first, and then the injected references the presenter holds are
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
