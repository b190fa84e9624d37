/*
 * Loads pages of the gold-coin record list from UserApi.getScoreList for the activity-scoped
 * presenter; the service is requested from the repository manager on each call.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.UserApi;
import com.fentarex.cliped.basic.model.entity.GoldCoinRecordBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.GoldCoinContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class GoldCoinRecordModel extends BaseModel implements GoldCoinContract.GoldCoinModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public GoldCoinRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * page and pageSize go to getScoreList unchecked, so page numbering and size limits are
     * whatever the caller and server agree on; the observable sends nothing until subscribed.
     */
    @Override
    public Observable<BaseResponse<GoldCoinRecordBean>> fetchRecords(int page, int pageSize) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).getScoreList(page, pageSize);
    }
}
