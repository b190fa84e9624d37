/*
 * Model for the share-player screen. Each fetch method obtains a Retrofit service (SettingApi or
 * HomeApi) from the injected repository manager and returns its Observable unchanged. The
 * exception is fetchUserInfo, which goes through the CacheProviders cache service instead. Gson
 * and Application are injected into fields after construction and cleared in onDestroy().
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.model.entity.OssBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SharePlayerContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

import javax.inject.Inject;

@com.jess.arms.di.scope.ActivityScope
public class VideoPlayerModel extends BaseModel implements SharePlayerContract.SharePlayerModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VideoPlayerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Both injected fields are nulled after the base teardown. None of the fetch methods here
        // read them, since fetchUserInfo builds its own Gson.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<SettingsBean>> fetchSettings() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getSettings();
    }

    @Override
    public Observable<BaseResponse<ShareBean>> fetchShareBean() {
        // The fixed argument 1 is passed through to getShareInfo as is.
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getShareInfo(1);
    }

    @Override
    public Observable<OssBean> fetchOssConfig() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getOssToken();
    }

    @Override
    public Observable<BaseResponse<String>> fetchShareContent(int templateId, String videoJson, String extra) {
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).publishTemplate(templateId, videoJson, extra);
    }

    @Override
    public Observable<BaseResponse<UserInfo>> fetchUserInfo() {
        // This local Gson keeps null fields and writes complex map keys as arrays, and it shadows
        // the injected field. The same instance is reused for parsing in map, so serializing and
        // parsing share these settings.
        Gson gson = new com.google.gson.GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
        // The JSON of a BaseResponse built from UserInfo.class is offered to cacheString with
        // eviction off, so RxCache may answer with a previously stored string. map then turns
        // whatever Reply arrives back into a typed BaseResponse<UserInfo>.
        return mRepositoryManager
                .obtainCacheService(CacheProviders.class)
                .cacheString(Observable.just(gson.toJson(new BaseResponse(UserInfo.class))), new EvictProvider(false))
                .map(listReply -> parseUserInfo(gson, listReply));
    }

    /**
     * Reply.getData() is cast to String, so a non-string payload throws ClassCastException, which
     * reaches subscribers as onError through map. The anonymous TypeToken subclass keeps the
     * generic UserInfo type that a plain class literal would lose.
     */
    private BaseResponse<UserInfo> parseUserInfo(Gson gson, Reply listReply) throws Exception {
        String string = (String) listReply.getData();
        return gson.fromJson(string, new com.google.gson.reflect.TypeToken<BaseResponse<UserInfo>>(){}.getType());
    }
}
