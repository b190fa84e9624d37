/*
 * Provides the data calls behind the re-login flow, each returned as an RxJava Observable, so no
 * request is made until a caller subscribes. Account logins go through LoginApi from the injected
 * IRepositoryManager and attach the channel, package name and open-install data read through the
 * injected Application. The Wx token and Wx user calls skip the repository and use a Retrofit
 * built per call against ApiConfig.weixinApiUrl with the injected Gson. onDestroy nulls both
 * injected fields, so methods that read them must be called before it.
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
import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.fentarex.cliped.mvp.model.entity.QqEntryBean;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.utils.VideoCacheHelper;
import com.google.gson.Gson;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.scope.ActivityScope;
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

@ActivityScope
public class ReLoginModel extends BaseModel implements ReLoginContract.Model {
    /**
     * Converter for the Retrofit that createRetrofit builds; it is injected after the constructor
     * runs, so it is still null inside the constructor.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ReLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing these references lets the Application and Gson go once this activity-scoped
        // model is destroyed; any later call that reads them throws NullPointerException.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse> sendSmsCode(String mobile) {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class).sendCode(mobile);
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByPhone(String mobile, String code, String nid) {
        // The arguments go in this order: mobile, code, channel, package name, nid, open-install
        // data. It must match LoginApi.loginByPhone, because swapping two arguments of the same
        // type would still compile.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class).loginByPhone(mobile, code, IntentUtils.getChannel(application), application.getPackageName(),nid,VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByWx(WxEntryBean wxEntryBean, String nid) {
        // Maps WxEntryBean's uid, openid, name and iconurl onto the first four parameters of
        // loginByWeixin.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class).loginByWeixin(wxEntryBean.getUid(), wxEntryBean.getOpenid(), wxEntryBean.getName(), wxEntryBean.getIconurl(), IntentUtils.getChannel(application),application.getPackageName(),nid,VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByToken(String token) {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class).loginByToken(token, IntentUtils.getChannel(application),application.getPackageName(),VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<UserInfo> getUserInfo(String key) {
        return UserManager.loadUserByKey(application, mRepositoryManager, key);
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByNewWx(NewWxEntityBean wxEntryBean, String nid) {
        // Uses the same endpoint as loginByWx, with unionid as the first argument and nickname and
        // headimgurl in the name and icon positions.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class).loginByWeixin(wxEntryBean.getUnionid(), wxEntryBean.getOpenid(), wxEntryBean.getNickname(), wxEntryBean.getHeadimgurl(), IntentUtils.getChannel(application),application.getPackageName(),nid,VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<BaseResponse<LoginInfo>> loginByQq(QqEntryBean qqEntryBean) throws UnsupportedEncodingException {
        // The avatar URL is encoded as UTF-8 when this method is called, before any subscription,
        // so a null avatar throws here rather than reaching onError.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class).loginByQq(qqEntryBean.getOpenid(), qqEntryBean.getNickname(), URLEncoder.encode(qqEntryBean.getCurrentMaxAvatar(),"utf-8"), IntentUtils.getChannel(application),application.getPackageName(), VideoCacheHelper.getOpenInstallData(application));
    }

    @Override
    public Observable<WxAccessTokenEntryBean> getWxAccessToken(String code) {
        Retrofit retrofit = createRetrofit();
        // Performs the OAuth 2.0 authorization_code exchange. The app id comes from the ID_WEIXIN
        // meta value and the second argument from the KEY_WEIXIN app value.
        return retrofit.create(WxApi.class).getWxAccessToken(IntentUtils.readMetaValue("ID_WEIXIN"), IntentUtils.readAppValue("KEY_WEIXIN"), "authorization_code", code);
    }

    @Override
    public Observable<WxAccessTokenEntryBean> refreshWxToken(String refresh_token) {
        Retrofit retrofit = createRetrofit();
        // A refresh sends only the app id, the refresh token and the refresh_token grant type.
        return retrofit.create(WxApi.class).refreshWxToken(IntentUtils.readMetaValue("ID_WEIXIN"), refresh_token, "refresh_token");
    }

    @Override
    public Observable<NewWxEntityBean> getWxUser(String token, String openid) {
        Retrofit retrofit = createRetrofit();
        // Returns NewWxEntityBean, the bean that loginByNewWx takes.
        return retrofit.create(WxApi.class).getWxUserInfo(token, openid);
    }
    /**
     * Builds a new OkHttpClient with 10-second connect and read timeouts, and a new Retrofit, on
     * every call. It reads the gson field, so it must run before onDestroy.
     */
    private Retrofit createRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = ClientModule.provideRetrofit(App.getInstance(), null, new Retrofit.Builder(),
                okHttpClient, HttpUrl.parse(ApiConfig.weixinApiUrl), gson);
        return retrofit;
    }
}
