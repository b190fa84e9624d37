/*
 * Activity-scoped model for the tool banner contract. It fetches the getQqKefu info, the banner
 * list and the tool entries, and records banner clicks. It issues the same SettingApi and AdApi
 * requests as Tool2Model under different method names.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.entity.QqKeFuBean;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.ToolDataBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.ToolBannerContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class ToolModel extends BaseModel implements ToolBannerContract.ToolBannerModel {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public ToolModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<QqKeFuBean>> fetchQqKeFu() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getQqKefu();
    }

    @Override
    public Observable<BaseResponse<java.util.List<SchoolBannerBean>>> fetchSchoolBanners() {
        return mRepositoryManager.obtainRetrofitService(AdApi.class).getPlusBannerList();
    }

    @Override
    public Observable<BaseResponse<List<ToolDataBean>>> fetchToolData() {
        // Returns the tool entries as a BaseResponse-wrapped List of ToolDataBean, without
        // filtering or sorting them here.
        return mRepositoryManager.obtainRetrofitService(AdApi.class).getTools();
    }

    @Override
    public Observable<BaseResponse> fetchBannerPage(int advId) {
        // Sends AdApi.recordClick with 1 as the first argument and advId as the second, and
        // returns an untyped BaseResponse.
        return mRepositoryManager.obtainRetrofitService(AdApi.class).recordClick(1,advId);
    }
}
