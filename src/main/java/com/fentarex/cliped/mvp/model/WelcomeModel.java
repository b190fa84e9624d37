/*
 * Login data source. Phone, Wx and Qq sign-ins go through LoginApi on the repository manager, each
 * tagged with the channel read from the Application, the package name and the install data from
 * VideoCacheHelper, while user lookup is delegated to UserManager. The Wx token and profile calls
 * instead use a Retrofit built per call by createRetrofit() against ApiConfig.weixinApiUrl.
 * fetchWxEntity returns the NewWxEntityBean type that loginByWxEntity accepts, but nothing here
 * chains these calls or enforces an order.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.basic.model.api.LoginApi;
import com.fentarex.cliped.basic.model.api.WxApi;
import com.fentarex.cliped.basic.model.entity.LoginInfo;
import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;
import com.fentarex.cliped.basic.model.entity.WxEntryBean;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.LoginContract;
import com.fentarex.cliped.mvp.model.entity.QqEntryBean;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.utils.VideoCacheHelper;
import com.google.gson.Gson;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@com.jess.arms.di.scope.ActivityScope
public class WelcomeModel extends BaseModel implements LoginContract.LoginModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public WelcomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Both fields are nulled after the base teardown. The login methods that call
        // application.getPackageName() throw NullPointerException if they are used afterwards.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByPhone(String phone, String code, String channel) {
        // Two channel values are sent: the one IntentUtils reads from the Application and the
        // caller's channel argument. The package name and the install data follow them.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .loginByPhone(phone, code, IntentUtils.getChannel(application), application.getPackageName(), channel, VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByWx(WxEntryBean entity, String channel) {
        // The uid, openid, name and iconurl of WxEntryBean fill the same loginByWeixin slots that
        // loginByWxEntity fills from unionid, openid, nickname and headimgurl. Both paths
        // therefore reach one endpoint with fields drawn from different sources.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .loginByWeixin(entity.getUid(), entity.getOpenid(), entity.getName(), entity.getIconurl(), IntentUtils.getChannel(application),
                        application.getPackageName(), channel, VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<UserInfo> fetchLoginUser(String uid) {
        return UserManager.loadUserByKey(application, mRepositoryManager, uid);
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByWxEntity(NewWxEntityBean entity, String channel) {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .loginByWeixin(entity.getUnionid(), entity.getOpenid(), entity.getNickname(), entity.getHeadimgurl(),
                        IntentUtils.getChannel(application), application.getPackageName(), channel, VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByQq(QqEntryBean bean) throws UnsupportedEncodingException {
        // The avatar URL is form-encoded as UTF-8 before sending, so "a b/c" becomes "a+b%2Fc". A
        // null avatar makes URLEncoder throw NullPointerException. The declared
        // UnsupportedEncodingException cannot occur for UTF-8, but callers must still handle it.
        // Unlike the other logins, no caller channel is passed.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .loginByQq(bean.getOpenid(), bean.getNickname(), URLEncoder.encode(bean.getCurrentMaxAvatar(), "utf-8"),
                        IntentUtils.getChannel(application), application.getPackageName(), VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<WxAccessTokenEntryBean> fetchWxAccessToken(String code) {
        // The id comes from meta key ID_WEIXIN and the second value from app value KEY_WEIXIN.
        // They are sent with the fixed grant type "authorization_code" and the caller's code.
        return createRetrofit().create(WxApi.class).getWxAccessToken(
                IntentUtils.readMetaValue("ID_WEIXIN"),
                IntentUtils.readAppValue("KEY_WEIXIN"),
                "authorization_code", code
        );
    }

    @Override
    public Observable<WxAccessTokenEntryBean> fetchWxRefreshToken(String refreshToken) {
        // The refresh call sends only the ID_WEIXIN value, the refresh token and grant type
        // "refresh_token", and no KEY_WEIXIN value is read here.
        return createRetrofit().create(WxApi.class).refreshWxToken(IntentUtils.readMetaValue("ID_WEIXIN"), refreshToken, "refresh_token");
    }

    @Override
    public Observable<NewWxEntityBean> fetchWxEntity(String accessToken, String openId) {
        return createRetrofit().create(WxApi.class).getWxUserInfo(
                accessToken,
                openId
        );
    }

    private Retrofit createRetrofit() {
        // A new OkHttpClient with 10-second connect and read timeouts is built on every call.
        // These requests therefore share no connection pool or interceptors with the repository
        // manager's client.
        OkHttpClient mOkClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        // ClientModule.provideRetrofit gets a null second argument and the injected gson.
        // HttpUrl.parse returns null for a malformed weixinApiUrl.
        return ClientModule.provideRetrofit(App.getInstance(), null,
                    new Retrofit.Builder(), mOkClient,
                    HttpUrl.parse(ApiConfig.weixinApiUrl),gson);

    }
}
