/*
 * Supplies the hot course fragment with one request: getHotCourses returns
 * VideoListApi.getVideoList, a BaseResponse wrapping a list of CourseVideoBean. No page or size
 * argument is sent from here.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.VideoListApi;
import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.CourseContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Model of the hot course list.
 */
@FragmentScope
public class CourseHotModel extends BaseModel implements CourseContract.CourseModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CourseHotModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<List<CourseVideoBean>>> getHotCourses() {
        // The service is obtained on each call and the Observable returned as is, so scheduling
        // and error handling fall to the presenter.
        return mRepositoryManager.obtainRetrofitService(VideoListApi.class).getVideoList();
    }
}
