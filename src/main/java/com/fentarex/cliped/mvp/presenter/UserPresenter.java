/*
 * Drives the user account screen: uploading an avatar to OSS, phone login, loading the detailed
 * profile, and binding WeChat or QQ accounts. Each flow gets an Rx stream from the model and binds
 * it to the view's lifecycle through dataHelper. An ErrorHandleSubscriber then reports to the
 * view, and its failures go to errorHandler. Avatar upload first fetches temporary OSS
 * credentials, then uploads from an io thread and hands the public URL back to the view. Both
 * third-party flows end in bindThirdParty, whose success calls loadUserInfo(false), so the stored
 * user_key and the view are refreshed from the server.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alleno.core.ResultCallback;
import com.alleno.core.SharedPrefsUtil;
import com.alleno.core.UiListenerAdapter;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.basic.model.entity.DetailUserInfo;
import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.OssBean;
import com.fentarex.cliped.basic.model.entity.QqAccessTokenBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.UserInfoContract;
import com.fentarex.cliped.mvp.model.entity.QqEntryBean;
import com.fentarex.cliped.utils.MediaUtils;
import com.fentarex.cliped.utils.OssUtils;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.fentarex.cliped.utils.RxUtils;
import com.fentarex.cliped.utils.UserManager;
import com.jess.arms.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

@com.jess.arms.di.scope.ActivityScope
public class UserPresenter extends BasePresenter<UserInfoContract.UserInfoModel, UserInfoContract.UserInfoView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    @Inject
    com.jess.arms.integration.AppManager appManager;
    @Inject
    RxSchedulerProvider dataHelper;
    /**
     * Holds the union id taken from the first WeChat access-token response in refreshWxToken.
     */
    private String unionId;
    @Inject
    RxPermissions rxPermissions;

    @Inject
    public UserPresenter(UserInfoContract.UserInfoModel model, UserInfoContract.UserInfoView rootView) {
        super(model, rootView);
    }

    /**
     * Stops at once without a network connection. The progress dialog shown here is closed by
     * onError below, or by the success or failure callback in uploadToOss.
     */
    public void uploadAvatar(String path) {
        if (!MediaUtils.isNetworkConnected(mRootView.getContext())) {
            mRootView.showMessage("请检查网络状态");
            return;
        }
        mRootView.showProgressDialog();
        // First step: fetch temporary OSS credentials, bucket, endpoint, host name and path
        // prefix. The upload starts only once they arrive.
        mModel.fetchOssConfig().compose(dataHelper.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<OssBean>(errorHandler) {
                    @Override
                    public void onResult(OssBean ossBean) {
                        onOssConfig(ossBean);
                    }

                    public void onOssConfig(OssBean data) {
                        // The upload itself runs off the main thread
                        Observable.create((ObservableEmitter<String> emitter) -> uploadInBackground(path, data, emitter))
                                .subscribeOn(Schedulers.io()).subscribe();
                    }

                    // A failed credential fetch shows the error's message and closes the dialog
                    // opened in uploadAvatar.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showMessage(t.getMessage());
                        mRootView.dismissProDialog();
                    }

                    // Exceptions from uploadToOss are printed and go no further. The emitter is
                    // never signalled, so the created Observable emits nothing.
                    private void uploadInBackground(String path, OssBean data, ObservableEmitter<String> emitter) throws Exception {
                        try {
                            uploadToOss(path, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Initialises OssUtils with the temporary credentials, then uploads the local file at url into
     * the given bucket under the key filePath + fileName.
     */
    public void uploadToOss(String url, OssBean data) {
        OssUtils.init(mRootView.getContext(), data.getTempAccessKeyId(), data.getTempAccessKeySecret(),
                data.getEndpoint(), data.getSecurityToken());
        // Object name: current time followed by a random four-digit number
        long millis = System.currentTimeMillis();
        double right = Math.random() * 9;
        // (1 + right) lies in [1, 10), so the suffix runs from 1000 (random 0) up to 9999. For
        // example, random 0.5 gives right 4.5 and suffix 5500.
        String fileName = String.valueOf(millis) + String.valueOf((int) ((1 + right) * 1000));
        OssUtils.upload(data.getBucketName(), data.getFilePath() + fileName, url, new OssUtils.UploadCallback() {
            @Override
            public void onSuccess(String updatedAvatar) {
                // View updates are posted with runOnUiThread because the upload was started from
                // an io-thread subscription.
                mRootView.getContext().runOnUiThread(() -> updateUserAvatar(data, fileName));
            }

            private void updateUserAvatar(OssBean data, String fileName) {
                mRootView.dismissProDialog();
                // The public URL is hostname + filePath + fileName, which is the uploaded object
                // key prefixed with the host.
                mRootView.updateUser(data.getHostname() + data.getFilePath() + fileName);
            }

            @Override
            public void onFailure(String error) {
                mRootView.getContext().runOnUiThread(() -> showUploadError());
            }

            private void showUploadError() {
                mRootView.dismissProDialog();
                mRootView.showMessage("修改失败！");
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
    }

    /**
     * Logs in with phone and code. Errors are handled by errorHandler alone.
     */
    public void login(String phone, String code) {
        mModel.loginByPassword(phone, code).compose(dataHelper.bindLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<UserInfo>(errorHandler) {
            @Override
            public void onResult(UserInfo userInfo) {
                onLoginSuccess(userInfo);
            }

            // Persists user_key and VIP status, then updates UserManager. After that it closes the
            // dialog, notifies the view and finishes it.
            public void onLoginSuccess(UserInfo result) {
                SharedPrefsUtil.putString(application, "user_key", result.getBase().getUserKey());
                SharedPrefsUtil.putInt(application, "user_vip_status", result.getBase().getVipStatus());
                UserManager.updateUser(result, application);
                mRootView.dismissProDialog();
                mRootView.notifyMine();
                mRootView.killMyself();
            }
        });
    }

    /**
     * Shows the init dialog, then fetches the profile when the stored user_key is non-blank, or
     * failing that when the cached "user" object has a non-empty key. With neither, no request is
     * made. The flag is passed through unchanged to setUserInfo.
     */
    public void loadUserInfo(boolean loadUserInfo) {
        mRootView.showInitDialog();
        // Because of trim(), a key made only of spaces counts as missing.
        if (TextUtils.isEmpty(SharedPrefsUtil.getStringOrEmpty(application, "user_key").trim())) {
            UserInfo userInfo = GlobalCache.get("user", UserInfo.class);
            if (!(userInfo == null || TextUtils.isEmpty(userInfo.getBase().getUserKey()))) {
                fetchUserDetail(loadUserInfo);
            }
        } else {
            fetchUserDetail(loadUserInfo);
        }
    }

    private void fetchUserDetail(boolean isLoad) {
        mModel.fetchDetailUserInfo().compose(dataHelper.bindLifecycle(mRootView)).compose(RxUtils.transformResponse())
                .subscribe(new ErrorHandleSubscriber<DetailUserInfo>(errorHandler) {
                    @Override
                    public void onResult(DetailUserInfo userInfo) {
                        onDetailLoaded(userInfo);
                    }

                    // A null response, or one lacking user or bind info, leaves the view
                    // untouched. Otherwise the server's user_key and VIP status overwrite the
                    // stored values before the view is filled.
                    public void onDetailLoaded(DetailUserInfo data) {
                        if(data == null || data.getUserInfo() == null || data.getBindInfo() == null) {
                            return;
                        }
                        SharedPrefsUtil.putString(application, "user_key", data.getUserInfo().getUserKey());
                        SharedPrefsUtil.putInt(application, "user_vip_status", data.getUserInfo().getVipStatus());
                        mRootView.setUserInfo(data, isLoad);
                    }
                });
    }

    /**
     * A null response and every code but success end the flow here. The token chain runs
     * from the auth code: fetch access token, refresh it, then bind the account.
     */
    public void onWxAuthResult(SendAuth.Resp resp) {
        if (resp == null) {
            mRootView.showMessage("获取信息失败~");
            mRootView.hideLoading();
            return;
        }
        // Only ERR_OK goes on to the token chain. Every other code shows a message and hides
        // loading. Loading is also hidden on success, before the network calls begin.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                mRootView.showMessage("授权失败~");
                mRootView.hideLoading();
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                mRootView.showMessage("授权取消~");
                mRootView.hideLoading();
                return;
            case BaseResp.ErrCode.ERR_OK:
                mRootView.hideLoading();
                break;
            default:
                mRootView.showMessage("授权失败~");
                mRootView.hideLoading();
                return;
        }
        // The flatMap steps run in sequence. The auth code yields a token, its refresh token
        // yields a fresh token, and that token's access token and openid go to bindWxAccount,
        // which returns the WeChat profile. An exception thrown in either step ends the stream in
        // onError.
        mModel.fetchWxAccessToken(resp.code).flatMap(this::refreshWxToken)
                .flatMap(this::fetchWxUserInfo)
                .compose(dataHelper.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NewWxEntityBean>(errorHandler) {
                    @Override
                    public void onResult(NewWxEntityBean data) {
                        onWxUserInfo(data);
                    }

                    public void onWxUserInfo(NewWxEntityBean data) {
                        // An empty avatar URL is replaced by a default image on the bean before
                        // the union id is checked.
                        if (data != null && TextUtils.isEmpty(data.getHeadimgurl())) {
                            data.setHeadimgurl("https://static.example/oss/headPortrait/default.png");
                        }
                        // Without a union id there is nothing to bind, so the flow stops here with
                        // a message.
                        if (data == null || data.getUnionid() == null) {
                            mRootView.showMessage("微信授权失败");
                            return;
                        }
                        // Type 1 marks WeChat in the bind request; the QQ flow passes 2.
                        bindThirdParty(data.getUnionid(), 1, data.getNickname(), data.getOpenid());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Records the union id and requests a refreshed token with the response's refresh token. A
     * null response aborts the chain by throwing.
     */
    private ObservableSource<WxAccessTokenEntryBean> refreshWxToken(WxAccessTokenEntryBean data) throws Exception {
        if (data == null)
            throw new Exception("微信用户绑定失败");
        unionId = data.getUnionid();
        if (TextUtils.isEmpty(unionId)) {
        }
        return mModel.refreshWxAccessToken(data.getRefresh_token());
    }

    /**
     * Binds with the refreshed token's access token and openid. A null response also aborts the
     * chain by throwing.
     */
    private ObservableSource<NewWxEntityBean> fetchWxUserInfo(WxAccessTokenEntryBean data) throws Exception {
        if (data == null)
            throw new Exception("微信用户绑定失败");
        if (TextUtils.isEmpty(data.getUnionid())) {
        }
        return mModel.bindWxAccount(data.getAccess_token(), data.getOpenid());
    }

    /**
     * Requests the QQ profile with the Tencent session token. The JSON reply is parsed into
     * QqEntryBean with the app's Gson, and the openid from qqInfo is set on it before binding.
     */
    public void bindQq(Tencent tencent, QqAccessTokenBean qqInfo) {

        com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(mRootView.getContext(), tencent.getQQToken());
        UiListenerAdapter listener = new UiListenerAdapter(new ResultCallback() {
            @Override
            public void onComplete(JSONObject response) {
                super.onComplete(response);
                QqEntryBean qqEntryBean = App.getGson().fromJson(response.toString(), QqEntryBean.class);
                qqEntryBean.setOpenid(qqInfo.getOpenid());
                // The avatar falls back in order: figureurl_qq, then figureurl_qq_1, then
                // figureurl_qq_2. The last is taken even when it is empty.
                if (TextUtils.isEmpty(qqEntryBean.getFigureurl_qq())) {
                    if (TextUtils.isEmpty(qqEntryBean.getFigureurl_qq_1()))
                        qqEntryBean.setCurrentMaxAvatar(qqEntryBean.getFigureurl_qq_2());
                    else
                        qqEntryBean.setCurrentMaxAvatar(qqEntryBean.getFigureurl_qq_1());
                } else
                    qqEntryBean.setCurrentMaxAvatar(qqEntryBean.getFigureurl_qq());
                // The QQ openid fills the union-id argument, with type 2 and an empty openId.
                bindThirdParty(qqEntryBean.getOpenid(), 2, qqEntryBean.getNickname(), "");
            }

            @Override
            public void onError(UiError error) {
                super.onError(error);
                mRootView.showMessage("绑定失败：" + error.errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRootView.hideLoading();
            }
        });
        info.getUserInfo(listener);
    }

    /**
     * An empty id stops before any request and only hides loading. An empty nickname is sent as a
     * single space. On success the profile is reloaded through loadUserInfo(false).
     */
    private void bindThirdParty(String unionid, int type, String nickname, String openId) {
        if(TextUtils.isEmpty(unionid)) {
            mRootView.hideLoading();
            return;
        }
        mRootView.showBindTipDialog();
        mModel.updateUserInfo(unionid, type, TextUtils.isEmpty(nickname) ? " " : nickname, openId)
                .compose(dataHelper.bindLifecycle(mRootView))
                .compose(RxUtils.transformObject())
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onResult(BaseResponse data) {
                        onBindResult(data);
                    }

                    public void onBindResult(BaseResponse data) {
                        loadUserInfo(false);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the injected references after the base class teardown, so they are not kept beyond
        // the view's life.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
