/*
 * Drives WeChat and QQ login for a login view, and opens a web page for it. The WeChat path starts
 * from the SDK auth response and runs three model requests: access token, token refresh and user
 * profile. It then logs in to the server with that profile and fetches the logged-in user by user
 * key. The QQ path asks the Tencent SDK for the profile, picks an avatar, and follows the same
 * server login and user fetch. Both paths finish by saving the user key and VIP status, updating
 * UserManager, recording the login type, notifying and closing the view, then starting
 * MainActivity.
 */
package com.fentarex.cliped.mvp.presenter;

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
import com.fentarex.cliped.mvp.contract.LoginContract.LoginModel;
import com.fentarex.cliped.mvp.contract.LoginContract.LoginView;
import com.fentarex.cliped.mvp.model.entity.QqEntryBean;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.mvp.BasePresenter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.ObservableSource;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

/**
 * One presenter exists per activity scope. The injected fields below are filled only after the
 * constructor returns, so they are still null inside the constructor.
 */
@com.jess.arms.di.scope.ActivityScope
public class WelcomePresenter extends BasePresenter<LoginModel, LoginView> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RxSchedulerProvider rxLifecycle;
    /**
     * Written by refreshWxToken from the access-token response; no other method shown here reads
     * it.
     */
    private String unionId;

    @Inject
    public WelcomePresenter(LoginModel model, LoginView rootView) {
        super(model, rootView);
    }

    /**
     * Handles the WeChat auth callback. A null response, a denial, a cancel or any other failure
     * code each show a message and hide loading. Only success reaches the request chain in the
     * default branch.
     */
    public void handleWxAuthResponse(SendAuth.Resp resp) {
        if (resp == null) {
            mRootView.showMessage("登录失败~");
            mRootView.hideLoading();
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝授权
                mRootView.showMessage("授权失败~");
                mRootView.hideLoading();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                mRootView.showMessage("授权取消~");
                mRootView.hideLoading();
                break;
            // No break here: a successful response hides loading and falls into default, whose
            // errCode check lets only ERR_OK through to the requests. Any other code that reaches
            // default gets the generic failure message.
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意
                mRootView.hideLoading();
                // 继续走登录请求
            default:
                if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                    mRootView.showMessage("登录失败~");
                    mRootView.hideLoading();
                    break;
                }
                // For a successful auth, resp.code fetches an access-token bean. refreshWxToken
                // stores that bean's unionid and requests a refresh with its refresh_token.
                // loadWxUserInfo then uses the refreshed access_token and openid to load the
                // profile. A null bean at either step throws, which ends the chain in onError
                // below.
                mModel.fetchWxAccessToken(resp.code)
                        .flatMap(bean -> refreshWxToken(bean))
                        .flatMap(bean -> loadWxUserInfo(bean))
                        .compose(rxLifecycle.bindLifecycle(mRootView))
                        .subscribe(new ErrorHandleSubscriber<NewWxEntityBean>(errorHandler) {
                            @Override
                            public void onResult(NewWxEntityBean o) {
                                handleLoginBean(o);
                            }

                            public void handleLoginBean(NewWxEntityBean bean) {
                                if (bean != null) {
                                    // When the bean is non-null, an empty head image URL is
                                    // replaced with a fixed default avatar URL before login, so
                                    // the server always receives an avatar.
                                    if (TextUtils.isEmpty(bean.getHeadimgurl())){
                                        String avatarUrl = "https://static.example/oss/headPortrait/default.png";
                                        bean.setHeadimgurl(avatarUrl);
                                    }
                                    // Longitude is passed as null on this path.
                                    loginWithWx(bean, null);
                                } else {
                                    // A null profile is routed through onError, so loading is
                                    // hidden the same way as for request errors.
                                    onError(new Exception("登录失败"));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // super hands the error to the RxErrorHandler; loading is then
                                // hidden for every WeChat request error.
                                super.onError(t);
                                mRootView.hideLoading();
                            }
                        });
                break;
        }
    }

    /**
     * 保存 unionid 并刷新微信 access_token
     */
    private ObservableSource<WxAccessTokenEntryBean> refreshWxToken(WxAccessTokenEntryBean bean) throws Exception {
        // Thrown inside flatMap, this becomes an error event for the subscriber rather than
        // reaching the caller of handleWxAuthResponse.
        if (bean == null) {
            throw new Exception("登录失败");
        }
        unionId = bean.getUnionid();
        TextUtils.isEmpty(unionId);
        return mModel.fetchWxRefreshToken(bean.getRefresh_token());
    }

    /**
     * 用 access_token 和 openid 获取微信用户信息
     */
    private ObservableSource<NewWxEntityBean> loadWxUserInfo(WxAccessTokenEntryBean bean) throws Exception {
        if (bean == null) {
            throw new Exception("登录失败");
        }
        TextUtils.isEmpty(bean.getUnionid());
        return mModel.fetchWxEntity(bean.getAccess_token(), bean.getOpenid());
    }

    /**
     * 微信登录
     *
     * @param bean
     */
    private void loginWithWx(NewWxEntityBean bean, String longitude) {
        // A profile without a unionid never reaches the server; only a message is shown, and
        // loading is not hidden here.
        if (bean != null && bean.getUnionid() != null) {
            mModel.loginByWxEntity(bean, longitude)
                    .flatMap(response -> fetchUserInfoFromWx(response))
                    .compose(rxLifecycle.bindLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                        @Override
                        public void onResult(UserInfo userInfo) {
                            handleUserInfo(userInfo);
                        }

                        public void handleUserInfo(UserInfo info) {
                            // The steps run in this order: save the user key and VIP status,
                            // update UserManager, record "wx" as the last login type, notify the
                            // view, close it, then start MainActivity from the application
                            // context.
                            SharedPrefsUtil.putString(application, "user_key", info.getBase().getUserKey());
                            SharedPrefsUtil.putInt(application, "user_vip_status", info.getBase().getVipStatus());
                            UserManager.updateUser(info, application);
                            IntentUtils.setLastLoginType(mRootView.getActivity(), "wx");
                            mRootView.notifyLoggedIn();
                            mRootView.killMyself();
                            Intent intent = new Intent(application, MainActivity.class);
                            mRootView.getActivity().startActivity(intent);
                        }
                    });

        } else {
            mRootView.showMessage("微信授权失败");
        }
    }

    private ObservableSource<UserInfo> fetchUserInfoFromWx(BaseResponse response) throws Exception {
        // A response is accepted only when success() is true and the code is 0; otherwise the
        // server message becomes the error passed to the subscriber.
        if (response == null || !response.success() || response.getCode() != 0) {
            throw new Exception(response.getMsg());
        }
        // The data payload is cast to LoginInfo, and its user key drives the user fetch.
        return mModel.fetchLoginUser(((LoginInfo) response.getData()).getUserKey());
    }

    /**
     * QQ登录
     *
     * @param tencent
     * @param extras
     */
    public void loginWithQq(Tencent tencent, Bundle extras, QqAccessTokenBean accessTokenBean) {
        // Nothing is requested when mRootView is null, so the QQ token goes unused.
        if (mRootView == null) {
            return;
        }
        // The SDK profile request uses the session token held by the Tencent instance; results
        // arrive through the adapter callbacks below.
        com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(mRootView.getActivity(), tencent.getQQToken());
        info.getUserInfo(new UiListenerAdapter(
                new ResultCallback() {
                    @Override
                    public void onComplete(JSONObject t) {
                        super.onComplete(t);
                        // The openid from accessTokenBean overwrites whatever the parsed profile
                        // JSON held.
                        QqEntryBean qqEntryBean = App.getGson().fromJson(t.toString(), QqEntryBean.class);
                        qqEntryBean.setOpenid(accessTokenBean.getOpenid());
                        // The avatar is the first non-empty of figureurl_qq and figureurl_qq_1,
                        // otherwise figureurl_qq_2 even if that is empty. For example, with
                        // figureurl_qq empty and figureurl_qq_1 set, figureurl_qq_1 becomes the
                        // current avatar.
                        if (TextUtils.isEmpty(qqEntryBean.getFigureurl_qq())) {
                            if (TextUtils.isEmpty(qqEntryBean.getFigureurl_qq_1())) {
                                qqEntryBean.setCurrentMaxAvatar(qqEntryBean.getFigureurl_qq_2());
                            } else {
                                qqEntryBean.setCurrentMaxAvatar(qqEntryBean.getFigureurl_qq_1());
                            }
                        } else {
                            qqEntryBean.setCurrentMaxAvatar(qqEntryBean.getFigureurl_qq());
                        }
                        loginWithQqEntry(qqEntryBean);
                    }

                    @Override
                    public void onError(UiError e) {
                        super.onError(e);
                        // mRootView is checked again because these callbacks run after the request has
                        // returned.
                        if (mRootView != null)
                            mRootView.showMessage("登录失败：" + e.errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Loading is hidden here rather than in onComplete; the server requests
                        // started by loginWithQqEntry do not hide it themselves.
                        if (mRootView != null)
                            mRootView.hideLoading();
                    }
                }));
    }

    /**
     * qq登录接口
     *
     * @param qqEntyBean
     */
    private void loginWithQqEntry(QqEntryBean qqEntyBean) {
        // A null entry is ignored without any message.
        if (qqEntyBean != null) {
            try {
                mModel.loginByQq(qqEntyBean)
                        .flatMap(response -> fetchUserInfoFromQq(response))
                        .compose(rxLifecycle.bindLifecycle(mRootView))
                        .subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
                            @Override
                            public void onResult(UserInfo userInfo) {
                                handleUserInfo(userInfo);
                            }

                            public void handleUserInfo(UserInfo info) {
                                SharedPrefsUtil.putString(application, "user_key", info.getBase().getUserKey());
                                SharedPrefsUtil.putInt(application, "user_vip_status", info.getBase().getVipStatus());
                                UserManager.updateUser(info, application);
                                // Same completion steps as the WeChat path, except "qq" is
                                // recorded as the last login type.
                                IntentUtils.setLastLoginType(mRootView.getActivity(), "qq");
                                mRootView.notifyLoggedIn();
                                mRootView.killMyself();
                                Intent intent = new Intent(application, MainActivity.class);
                                mRootView.getActivity().startActivity(intent);
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                // An UnsupportedEncodingException is only printed: no message is shown and the
                // view is not updated.
                e.printStackTrace();
            }
        }
    }

    private ObservableSource<UserInfo> fetchUserInfoFromQq(BaseResponse response) throws Exception {
        // Uses the same acceptance rule as fetchUserInfoFromWx: success() must be true and the
        // code 0, otherwise the server message becomes the error.
        if (!response.success() || response.getCode() != 0) {
            throw new Exception(response.getMsg());
        }
        return mModel.fetchLoginUser(((LoginInfo) response.getData()).getUserKey());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, four injected references are cleared; rxLifecycle and unionId
        // are left as they are.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void openWebView(String url) {
        Intent intent = new Intent(mRootView.getActivity(), WebViewActivity.class);
        // NEW_TASK is set on an intent built from the view's activity, and the launch goes through
        // the view's launchActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // url is appended to ApiConfig.h5Url with no separator added, so it is treated as a path
        // relative to that base; for example, a url of "about" yields h5Url followed directly by
        // "about".
        bundle.putString("EXTRA_URL", ApiConfig.h5Url + url);
        intent.putExtras(bundle);
        mRootView.launchActivity(intent);
    }
}
