/*
 * Backs the home template tag list. fetchTagListAll reads the user's tags from TagApi, and
 * fetchTagTemplate loads one template's detail from HomeApi by id. Both return Retrofit
 * observables that send nothing until the presenter subscribes.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.TagApi;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.TagListContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 首页模版
 */
@ActivityScope
public class HomeTempleteModel extends BaseModel implements TagListContract.TagListModel {
    @Inject
    public HomeTempleteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Injected after the constructor runs; neither request method reads these fields, so the
     * requests are unaffected when onDestroy clears them.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Override
    public Observable<BaseResponse<List<TagBean>>> fetchTagListAll() {
        return mRepositoryManager.obtainRetrofitService(TagApi.class).getMyTags();
    }

    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> fetchTagTemplate(int templateId) {
        // templateId is forwarded unchanged; a fresh HomeApi service is obtained for every call.
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).templateDetail(templateId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
