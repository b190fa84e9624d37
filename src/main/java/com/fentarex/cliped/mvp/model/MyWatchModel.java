/*
 * Returns the watch history list from HistoryApi.getHistory behind the SchoolVideoContract model
 * interface; the service is requested from the repository manager on every call.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.HistoryApi;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.SchoolVideoContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class MyWatchModel extends BaseModel implements SchoolVideoContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MyWatchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<SchoolVideoBean>>> getSchoolVideos() {
        // Takes no paging arguments, so whatever list getHistory returns is passed through
        // unchanged.
        return mRepositoryManager.obtainRetrofitService(HistoryApi.class).getHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
