/*
 * Data source for the main activity. User info is read through the RxCache string provider without
 * eviction, and the version check uses a Retrofit client built on the spot. Tabs, ads, push
 * registration and channel reporting use services from the repository manager. getUpdate reads the
 * injected Application, so it has to run before onDestroy clears it. Every method returns an
 * unsubscribed Observable.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;
import android.content.Context;

import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.utils.MetaDataUtils;
import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.model.entity.AdListMode;
import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.mvp.contract.MainContract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<UserInfo>> getUserInfo() {
        //获取用户信息
        Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
        return mRepositoryManager.obtainCacheService(CacheProviders.class)
                .cacheString(Observable.just(gson.toJson(new BaseResponse<>(UserInfo.class))), new EvictProvider(false))
                .map(cacheResult -> parseUserInfo(gson, cacheResult));

    }

    private BaseResponse parseUserInfo(Gson gson, Reply cacheResult) throws Exception {
        // The TypeToken subclass preserves BaseResponse<UserInfo> so data is deserialized as
        // UserInfo; a reply payload that is not a String fails the cast and errors the stream.
        return gson.fromJson((String) cacheResult.getData(), new TypeToken<BaseResponse<UserInfo>>() {
        }.getType());
    }

    /**
     *  检查版本更新
     */
    @Override
    public Observable<BaseResponse<UpdateBean>> getUpdate() {
        // Bypasses mRepositoryManager: every call builds a new Retrofit client against
        // ApiConfig.apiUrl with a default Gson converter rather than the injected gson.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SettingApi.class)
                .checkVersionV2(
                        GlobalCache.get((Object) "", String.class),
                        String.valueOf(IntentUtils.getVersionCode((Context) application)), application.getPackageName(), MetaDataUtils.getChannelName(application), IntentUtils.getVersionCode((Context) application) > 0 ? String.valueOf(IntentUtils.getVersionCode((Context) application)) : "1");
    }

    @Override
    public Observable<BaseResponse<Boolean>> isFirstLaunch() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getHotUpdate();
    }

    /**
     * 请求底部 TAB 接口
     */
    @Override
    public Observable<BaseResponse<List<BottomTabBarModel>>> getBottomTabs() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getTabBars();
    }

    @Override
    public Observable<BaseResponse<String>> fetchSecret(String code) {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).registerJPush(code);
    }

    @Override
    public Observable<BaseResponse<AdListMode>> getAdList(String str) {
        return mRepositoryManager.obtainRetrofitService(AdApi.class).getAdList(str);
    }

    @Override
    public Observable reportChannel(String str) {
        return mRepositoryManager.obtainRetrofitService(AdApi.class).setNoMorePopAd(str);
    }
}
