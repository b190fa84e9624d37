/*
 * Thin network layer for a course detail screen. Every method returns an Observable from CourseApi
 * or SettingApi, obtained through the repository manager, and nothing is sent until it is
 * subscribed. Contract method names and API method names differ, so the pairing inside each method
 * decides which endpoint is hit.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.CourseApi;
import com.fentarex.cliped.basic.model.api.SettingApi;
import com.fentarex.cliped.basic.model.entity.SchoolDetailBean;
import com.fentarex.cliped.basic.model.entity.SettingsBean;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SchoolDetailContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class SchoolDetailModel extends BaseModel implements SchoolDetailContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public SchoolDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<String>> submitComment(int courseId,String contents,int starNum) {
        // Posts through CourseApi.getPlayAuth with courseId, contents and starNum in that order;
        // the reply data is a String.
        return mRepositoryManager.obtainRetrofitService(CourseApi.class).getPlayAuth(courseId,contents,starNum);
    }

    @Override
    public Observable<BaseResponse<SchoolDetailBean>> getSchoolDetail(int id) {
        return mRepositoryManager.obtainRetrofitService(CourseApi.class).getCourseDetail(id);
    }

    @Override
    public Observable<BaseResponse<SettingsBean>> getSettings() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getSettings();
    }

    @Override
    public Observable<BaseResponse<ShareBean>> getShareInfo() {
        return mRepositoryManager.obtainRetrofitService(SettingApi.class).getShareInfo(4);
    }

    @Override
    public Observable<BaseResponse<Boolean>> submitRating(int courseId,String message,int starLev,int sharedInfoId) {
        // Maps to CourseApi.saveProgress with sharedInfoId as the fourth argument; the result is a
        // Boolean.
        return mRepositoryManager.obtainRetrofitService(CourseApi.class).saveProgress(courseId,message,starLev,sharedInfoId);
    }

    @Override
    public Observable<BaseResponse<String>> updateAction(int actionType, int courseId) {
        // Calls CourseApi.buyCourse with actionType before courseId, the same order as this
        // method's own signature.
        return mRepositoryManager.obtainRetrofitService(CourseApi.class).buyCourse(actionType, courseId);
    }
}
