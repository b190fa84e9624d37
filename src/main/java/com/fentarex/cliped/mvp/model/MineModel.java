/*
 * Serves the profile fragment: settings, share info, QQ service, unread count and the update
 * check, plus two reads of the cached user. getUser evicts, so the cache takes the freshly built
 * JSON, while refreshUser does not evict and returns a stored string when one exists. Both parse
 * the reply the same way. cacheBottomTabs hands the caller's loader and eviction choice straight
 * to RxCache. getUpdate reads application, so call it before onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;
import android.content.Context;

import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.utils.MetaDataUtils;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.api.UserApi;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.model.entity.BottomTabBarModel;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UpdateBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.basic.cache.GlobalCache;
import com.fentarex.cliped.mvp.contract.MineContract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@FragmentScope
public class MineModel extends BaseModel implements MineContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<SettingsBean>> getSettings() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getSettings();
    }

    @Override
    public Observable<BaseResponse<ShareBean>> getShareInfo(final int userState) {
        // userState is forwarded unchanged; NewHomeVerticalFragmentModel calls the same endpoint
        // with a fixed 2.
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getShareInfo(userState);
    }

    @Override
    public Observable<BaseResponse<QqKeFuBean>> getQqService() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getQqKefu();
    }

    @Override
    public Observable<BaseResponse<UserInfo>> getUser() {
        // Local Gson that keeps null fields and complex map keys; the map lambda captures it
        // instead of the injected field.
        Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
        return mRepositoryManager.obtainCacheService(CacheProviders.class)
                .cacheString(Observable.just(gson.toJson(new BaseResponse<>(UserInfo.class))), new EvictProvider(true))
                .map(token -> parseUserInfoCached(gson, token));
    }

    private BaseResponse parseUserInfoCached(Gson gson, Reply cacheResult) throws Exception {
        Type type = new TypeToken<BaseResponse<UserInfo>>() {
        }.getType();
        // The TypeToken keeps data typed as UserInfo; the cast errors the stream if the reply data
        // is not a String.
        return gson.fromJson((String) cacheResult.getData(), type);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> refreshUser() {

        Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
        return mRepositoryManager.obtainCacheService(CacheProviders.class)
                .cacheString(Observable.just(gson.toJson(new BaseResponse<>(UserInfo.class))), new EvictProvider(false))
                .map(token -> parseUserInfoLive(gson, token));
    }

    private BaseResponse parseUserInfoLive(Gson gson, Reply cacheResult) throws Exception {
        Type type = new TypeToken<BaseResponse<UserInfo>>() {
        }.getType();
        return gson.fromJson((String) cacheResult.getData(), type);
    }

    @Override
    public Observable<BaseResponse<UpdateBean>> getUpdate() {
        // Like MainModel.getUpdate, this builds a separate Retrofit client with a default
        // converter on every call instead of using the repository manager.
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
    public Observable<Reply<List<BottomTabBarModel>>> cacheBottomTabs(Observable<List<BottomTabBarModel>> oTabs, EvictProvider evictProvider) {
        // Passing EvictProvider(true) replaces the stored tabs with what oTabs emits; with false,
        // cached tabs come back if present. Each Reply also reports whether the data came from the
        // cache or the loader.
        return mRepositoryManager.obtainCacheService(CacheProviders.class)
                .cacheBottomTabs(oTabs, evictProvider);
    }

    @Override
    public Observable<BaseResponse<Integer>> getUnreadCount() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getUnreadMsgCount();
    }
}
