/*
 * Fragment-scoped model for the tag contract. It pairs the user's tag list from TagApi with the
 * app settings from SettingApi, and each method is a single request returned as an Observable.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.api.TagApi;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.TagContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class TempleteModel extends BaseModel implements TagContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public TempleteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<List<com.fentarex.cliped.basic.model.entity.TagBean>>> getTags() {
        // Calls TagApi.getMyTags; the fully qualified TagBean in the return type is the same class
        // as the imported one.
        return mRepositoryManager.obtainRetrofitService(TagApi.class).getMyTags();
    }

    @Override
    public Observable<BaseResponse<SettingsBean>> getSettings() {
        // Makes the same SettingApi.getSettings request as SchoolDetailModel and returns one
        // SettingsBean.
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getSettings();
    }
}
