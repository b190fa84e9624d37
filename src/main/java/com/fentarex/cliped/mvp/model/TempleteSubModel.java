/*
 * Fragment-scoped model for a water-fall list. It pages items of a given type from HomeApi, loads
 * a template's detail when one is opened, and reports a removal through AdApi's click recorder.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.entity.WaterFallBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.WaterFallListContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class TempleteSubModel extends BaseModel implements WaterFallListContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public TempleteSubModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    @Override
    public Observable<BaseResponse<List<WaterFallBean>>> getWaterFallList(String type,int page) {
        // type and page pass straight to HomeApi.waterfallAds; no page size is sent, so the server
        // decides how many items a page holds.
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).waterfallAds(type,page);
    }

    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id) {
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).templateDetail(id);
    }

    @Override
    public Observable<BaseResponse> removeItem(int id) {
        // Records a click with 2 as the first argument and the given id as the second; the tool
        // models pass 1 for banner clicks.
        return mRepositoryManager.obtainRetrofitService(AdApi.class).recordClick(2,id);
    }
}
