/*
 * Supplies the QQ customer-service info over Retrofit and the current user record through the
 * RxCache string provider. fetchServiceUser serializes a BaseResponse built from UserInfo.class to
 * JSON and passes it to cacheString with eviction on. parseUserInfo then turns the cached string
 * back into a typed BaseResponse. The injected Gson and Application are released in onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.ServiceContract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.Reply;

import java.lang.reflect.Type;

import javax.inject.Inject;

@ActivityScope
public class DownlineNotifyWindowModel extends BaseModel implements ServiceContract.ServiceModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DownlineNotifyWindowModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<QqKeFuBean>> fetchServiceQq() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class)
                .getQqKefu();

    }

    @Override
    public Observable<BaseResponse<UserInfo>> fetchServiceUser() {
        //获取用户信息
        Gson gson = new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();
        return mRepositoryManager.obtainCacheService(CacheProviders.class)
                .cacheString(Observable.just(gson.toJson(new BaseResponse<>(UserInfo.class))), new EvictProvider(true))
                .map(cacheResult -> parseUserInfo(gson, cacheResult));
    }

    private BaseResponse parseUserInfo(Gson gson, Reply cacheResult) throws Exception {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson fills data as
        // UserInfo instead of a map. If the reply holds anything but a String, the cast below
        // throws ClassCastException and the stream errors.
        Type type = new TypeToken<BaseResponse<UserInfo>>() {
        }.getType();
        return gson.fromJson((String)cacheResult.getData(),type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
