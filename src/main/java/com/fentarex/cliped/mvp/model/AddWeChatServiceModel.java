/*
 * Answers the settings contract for the WeChat service screen with two AdApi calls:
 * fetchSettingMap returns getWxKefu and fetchUserSettingMap returns getTeacherWeixin, each typed
 * as a BaseResponse wrapping a map of strings. The service is obtained from the inherited
 * repository manager on every call.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SettingsContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Model of the WeChat service screen: the service account and the tutor account.
 */
@ActivityScope
public class AddWeChatServiceModel extends BaseModel implements SettingsContract.SettingsModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AddWeChatServiceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<Map<String, String>>> fetchSettingMap() {
        // No scheduler, retry or mapping is applied, so the presenter picks threads and handles
        // failures of both fetches.
        return mRepositoryManager.obtainRetrofitService(AdApi.class).getWxKefu();
    }

    @Override
    public Observable<BaseResponse<Map<String, String>>> fetchUserSettingMap() {
        return mRepositoryManager.obtainRetrofitService(AdApi.class).getTeacherWeixin();
    }
}
