/*
 * Fragment-scoped implementation of the home water-fall contract for search results. getWaterFall
 * answers with SearchApi.searchKeyword results instead of a feed, and getTemplate loads one
 * template's detail from HomeApi.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SearchApi;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class SearchResultModel extends BaseModel implements HomeWaterFallContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public SearchResultModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<HomeWaterFallBean>> getWaterFall(int page,int pageSize,String wpKey) {
        // wpKey is sent as the search keyword, and page and pageSize pass through unchanged, so
        // the paging rules are decided by the server.
        return mRepositoryManager.obtainRetrofitService(SearchApi.class).searchKeyword(page,pageSize,wpKey);
    }

    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(int id) {
        // Makes the same HomeApi.templateDetail call as TempleteSubModel, so a template opened
        // from search is loaded the same way as one from the list.
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).templateDetail(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


}
