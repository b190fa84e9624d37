/*
 * Serves the collected-video screen. It pages the collection list and loads template details
 * through CollectApi, and toggles a template's collected state through HomeApi. Each method
 * obtains its Retrofit service anew and returns the call unsubscribed.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.MyCollectBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.CollectContract;
import com.fentarex.cliped.mvp.model.api.CollectApi;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 收藏的视频model
 */
@FragmentScope
public class MyPublishModel extends BaseModel implements CollectContract.Model {
    @Inject
    public MyPublishModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Inject
    Gson gson;
    @Inject
    Application application;

    /**
     * 请求获取我收藏的视频列表
     *
     * @param page 第几页
     * @param size 数量
     */
    @Override
    public Observable<BaseResponse<MyCollectBean>> getCollectList(int page, int size) {
        // page and size are forwarded as given; NewHomeVerticalFragmentModel calls the same
        // endpoint with 0 and 0.
        return mRepositoryManager.obtainRetrofitService(CollectApi.class).collectList(page, size);
    }

    /**
     * 获取视频模版
     *
     * @param templateId 模版id
     */
    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> getTemplate(final int templateId) {
        // Uses CollectApi.templateDetail, whereas HomeTempleteModel and
        // NewHomeVerticalFragmentModel fetch template detail from HomeApi.
        return mRepositoryManager.obtainRetrofitService(CollectApi.class).templateDetail(templateId);
    }

    /**
     * 修改收藏状态
     */
    @Override
    public Observable<BaseResponse<Boolean>> updateCollect(final int templateId, int collected) {
        // The update goes through the HomeApi method named collectList, with templateId first and
        // collected passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(HomeApi.class).collectList(templateId, collected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
