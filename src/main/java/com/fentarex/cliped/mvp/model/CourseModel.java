/*
 * Provides one request for a course list fragment: fetchSchoolVideos hands its int straight to
 * SchoolListApi.getSchoolListByTag and returns the resulting Observable of SchoolVideoBean lists.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SchoolListApi;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SchoolVideoPageContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Model of a course list page: the courses of one tag.
 */
@FragmentScope
public class CourseModel extends BaseModel implements SchoolVideoPageContract.SchoolVideoModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CourseModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The int is not adjusted or range-checked, so whatever value the caller passes, such as 0 or
     * 1, reaches the server unchanged; threads and errors are likewise left to the caller.
     */
    @Override
    public Observable<BaseResponse<List<SchoolVideoBean>>> fetchSchoolVideos(int page) {
        // The fragment passes the tag id of the courses it lists.
        return mRepositoryManager.obtainRetrofitService(SchoolListApi.class).getSchoolListByTag(page);
    }
}
