/*
 * Fills the home-video contract for the exchanged templates screen with two calls:
 * getCollectedTemplates reaches UserApi.getExchangeVideoList, and getTemplateDetail reaches
 * HomeApi.templateDetail. Both obtain the service from the inherited repository manager and return
 * the Observable untouched, so callers of the contract receive the exchange list under the
 * collected-templates method name.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.UserApi;
import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.HomeVideoContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Model of the exchanged templates screen: the list of templates bought with coins, and a
 * template's detail.
 */
@ActivityScope
public class ConversionedTemplateModel extends BaseModel implements HomeVideoContract.HomeVideoModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ConversionedTemplateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * userLimitNew is an int in the contract while the request takes a String, so it goes through
     * String.valueOf; for example 20 is sent as "20".
     */
    @Override
    public Observable<BaseResponse<MyCollectBean>> getCollectedTemplates(String userId, int userLimitNew) {
        // The presenter passes the page number and the page size.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getExchangeVideoList(userId, String.valueOf(userLimitNew));
    }

    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplateDetail(int type) {
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).templateDetail(type);
    }
}
