/*
 * Data source for the VIP home screen. Each method obtains a Retrofit service interface
 * (SearchApi, HomeApi, VipApi or VideoListApi) from the repository manager and returns the call's
 * Observable untouched, so paging, parsing and error handling stay with the subscriber. Gson and
 * Application are field-injected, but no method here reads them, and onDestroy() drops them after
 * the base teardown.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SearchApi;
import com.fentarex.cliped.basic.model.api.VideoListApi;
import com.fentarex.cliped.basic.model.api.VipApi;
import com.fentarex.cliped.basic.model.entity.HomeWaterFallBean;
import com.fentarex.cliped.basic.model.entity.NewCourseVideoModel;
import com.fentarex.cliped.basic.model.entity.VipPrice;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.VipHomeContract;
import com.fentarex.cliped.mvp.model.api.HomeApi;
import com.fentarex.cliped.mvp.model.entity.HomeAEBean;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@com.jess.arms.di.scope.ActivityScope
public class VipCenterModel extends BaseModel implements VipHomeContract.VipHomeModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VipCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<HomeWaterFallBean>> fetchWaterFall(int page, int pageSize, String tag) {
        // page, pageSize and tag are forwarded unchanged. No bounds or null check happens here, so
        // an empty tag or a zero page reaches the server as given.
        return mRepositoryManager.obtainRetrofitService(SearchApi.class)
                .searchVideoUse(page, pageSize, tag);
    }

    @Override
    public Observable<BaseResponse<HomeAEBean.TemplateBean>> fetchTemplate(int id) {
        return mRepositoryManager.obtainRetrofitService(HomeApi.class)
                .templateDetail(id);
    }

    @Override
    public Observable<BaseResponse<List<VipPrice>>> fetchVipPrices() {
        return mRepositoryManager.obtainRetrofitService(VipApi.class)
                .getVipPriceList();
    }

    @Override
    public Observable<BaseResponse<List<NewCourseVideoModel>>> fetchCourseVideos(String courseId) {
        return mRepositoryManager.obtainRetrofitService(VideoListApi.class)
                .getFreeCourseList(courseId);
    }

    @Override
    public Observable<BaseResponse<String>> requestCheck(String userId, String productId) {
        // userId and productId go to buyVipByString as strings. Nothing is sent until the returned
        // Observable is subscribed, and each subscription can issue the request again.
        return mRepositoryManager.obtainRetrofitService(VipApi.class)
                .buyVipByString(userId, productId);
    }
}
