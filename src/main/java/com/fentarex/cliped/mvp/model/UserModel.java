/*
 * Data calls for the user info screen: profile changes, cached user info, detailed user info, OSS
 * config and Wx profile lookups. loginByPassword chains three steps: it sends the change, decrypts
 * the raw reply with an RSA public key, then reloads the user through UserManager. fetchUserInfo
 * reads a JSON string through the RxCache providers and parses it, while the Wx calls use a
 * Retrofit built per call against ApiConfig.weixinApiUrl. onDestroy nulls the injected Gson and
 * Application, which createRetrofit and loadUserInfo read.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.app.App;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.api.UserInfoApi;
import com.fentarex.cliped.basic.model.api.WxApi;
import com.fentarex.cliped.basic.model.entity.DetailUserInfo;
import com.fentarex.cliped.basic.model.entity.NewWxEntityBean;
import com.fentarex.cliped.basic.model.entity.OssBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.model.entity.WxAccessTokenEntryBean;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.mvp.contract.UserInfoContract;
import com.fentarex.cliped.utils.RsaCipherUtils;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.Reply;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

@ActivityScope
public class UserModel extends BaseModel implements UserInfoContract.UserInfoModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public UserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<UserInfo> loginByPassword(String value, String record) {
        // Sends value and record to UserInfoApi.modifyUserInfo. The body comes back as a raw
        // ResponseBody so it can be decrypted before any parsing, and an error at any step ends
        // the chain in onError.
        return mRepositoryManager.obtainRetrofitService(UserInfoApi.class).modifyUserInfo(value, record).flatMap(new Function<ResponseBody, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(ResponseBody responseBody) throws Exception {
                return parseJson(responseBody);
            }
        }).flatMap(new Function<String, Observable<UserInfo>>() {
            @Override
            public Observable<UserInfo> apply(String s) throws Exception {
                return loadUserInfo(s);
            }
        });
    }

    // 用公钥解密响应内容
    private static ObservableSource<String> parseJson(ResponseBody responseBody) throws Exception {
        // responseBody.string() reads the whole body and closes it, so it can be read only once.
        // Because this runs inside flatMap, a decryption failure becomes an onError instead of
        // escaping the caller.
        return Observable.just(RsaCipherUtils.decryptWithPublicKey(responseBody.string(), RsaCipherUtils.publicKeySecond));
    }

    /**
     * Reloads the user with UserManager.loadUser and the injected Application, so this step fails
     * if onDestroy has already run.
     */
    private Observable<UserInfo> loadUserInfo(String s) throws Exception {
        return UserManager.loadUser(application);
    }

    @Override
    public Observable<OssBean> fetchOssConfig() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getOssToken();
    }

    @Override
    public Observable<BaseResponse<UserInfo>> fetchUserInfo() {
        // This local Gson shadows the injected field and is the one the map step below uses;
        // serializeNulls writes null fields into the default JSON instead of dropping them.
        Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
        // The anonymous TypeToken subclass keeps the full generic type, so fromJson builds a
        // UserInfo inside the response instead of a plain map.
        Type jsonType = new TypeToken<BaseResponse<UserInfo>>() {
        }.getType();//指定json字符串数据类型
        // EvictProvider(false) leaves any stored entry in place, so RxCache replies from the cache
        // when an entry exists.
        return mRepositoryManager.obtainCacheService(CacheProviders.class).cacheString(
                io.reactivex.Observable.just(gson.toJson(new BaseResponse(UserInfo.class))),//如果毛有缓存就会返回这个
                new io.rx_cache2.EvictProvider(false))
                .map(new Function<Reply, BaseResponse<UserInfo>>() {
                    @Override
                    public BaseResponse<UserInfo> apply(Reply reply) throws Exception {
                        // The reply data is cast to String, the form in which the default above is
                        // supplied.
                        return gson.fromJson((String) reply.getData(), jsonType);
                    }
                });
    }

    @Override
    public Observable<BaseResponse<DetailUserInfo>> fetchDetailUserInfo() {
        return mRepositoryManager.obtainRetrofitService(UserInfoApi.class).getDetailUserInfo();
    }

    @Override
    public Observable<BaseResponse> updateUserInfo(String type, int authId, String value, String code) {
        // bindPart receives type, authId, value and code in that order.
        return mRepositoryManager.obtainRetrofitService(UserInfoApi.class).bindPart(type, authId, value, code);
    }


    @Override
    public Observable<WxAccessTokenEntryBean> fetchWxAccessToken(String code) {
        Retrofit retrofit = createRetrofit();
        // Performs the OAuth 2.0 authorization_code exchange, the same as
        // ReLoginModel.getWxAccessToken: the app id comes from the ID_WEIXIN meta value and the
        // second argument from the KEY_WEIXIN app value.
        return retrofit.create(WxApi.class).getWxAccessToken(IntentUtils.readMetaValue("ID_WEIXIN"), IntentUtils.readAppValue("KEY_WEIXIN"), "authorization_code", code);
    }

    @Override
    public Observable<WxAccessTokenEntryBean> refreshWxAccessToken(String refreshToken) {
        Retrofit retrofit = createRetrofit();
        return retrofit.create(WxApi.class).refreshWxToken(IntentUtils.readMetaValue("ID_WEIXIN"), refreshToken, "refresh_token");
    }

    @Override
    public Observable<NewWxEntityBean> bindWxAccount(String token, String openid) {
        Retrofit retrofit = createRetrofit();
        // Only fetches the Wx user profile for the token and openid as a NewWxEntityBean; nothing
        // is sent to this app's own server here.
        return retrofit.create(WxApi.class).getWxUserInfo(token, openid);
    }

    /**
     * Creates a fresh OkHttpClient with 10-second connect and read timeouts, and a new Retrofit,
     * for each Wx call. It uses the injected gson, so it must run before onDestroy.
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
