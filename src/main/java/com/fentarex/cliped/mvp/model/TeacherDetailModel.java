/*
 * Activity-scoped model that loads one teacher's detail record by id from TeacherApi and releases
 * its injected Gson and Application in onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.TeacherApi;
import com.fentarex.cliped.basic.model.entity.TeacherDetailBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.TeacherDetailContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class TeacherDetailModel extends BaseModel implements TeacherDetailContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public TeacherDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<TeacherDetailBean>> getTeacherDetail(int id) {
        // The id is sent as given with no range check, so an unknown teacher shows up only through
        // the server's BaseResponse or through onError.
        return mRepositoryManager.obtainRetrofitService(TeacherApi.class).getTeacherDetail(id);
    }
}
