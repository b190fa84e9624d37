/*
 * Serves the course school fragment with four calls: three reads on SchoolListApi, for the
 * recommended list, the tag list and the banner list, and one write through AdApi.recordClick.
 * Every method obtains its service from the inherited repository manager when called and returns
 * the Observable untouched, so the presenter can subscribe to each independently and chooses
 * threads and error handling.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.AdApi;
import com.fentarex.cliped.basic.model.api.SchoolListApi;
import com.fentarex.cliped.basic.model.entity.SchoolBannerBean;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.CourseSchoolContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Model of the course school page: banners, recommended courses, tags and banner clicks.
 */
@FragmentScope
public class CourseSchoolModel extends BaseModel implements CourseSchoolContract.SchoolModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CourseSchoolModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The name aside, this sends a click record: the constant 1 goes first and the caller's int
     * second, so an argument of 42 sends recordClick(1, 42); the response has no typed body.
     */
    @Override
    public Observable<BaseResponse> fetchSchoolPage(int page) {
        // Records a click on the banner with this id (type 1 = banner).
        return mRepositoryManager.obtainRetrofitService(AdApi.class).recordClick(1, page);
    }

    @Override
    public Observable<BaseResponse<List<SchoolVideoBean>>> fetchSchoolVideoList() {
        return mRepositoryManager.obtainRetrofitService(SchoolListApi.class).getRecommendList();
    }

    @Override
    public Observable<BaseResponse<List<TagBean>>> fetchSchoolTags() {
        return mRepositoryManager.obtainRetrofitService(SchoolListApi.class).getTagList();
    }

    @Override
    public Observable<BaseResponse<List<SchoolBannerBean>>> fetchSchoolBannerList() {
        return mRepositoryManager.obtainRetrofitService(SchoolListApi.class).getBannerList();
    }
}
