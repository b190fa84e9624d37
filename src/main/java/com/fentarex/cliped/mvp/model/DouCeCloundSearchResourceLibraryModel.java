/*
 * Fetches music search results for a rank-list contract by forwarding a search string to the
 * MusicImageApi service, and drops its injected Gson and Application when destroyed.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.MusicImageApi;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.RankListContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Model of the music search page of the resource library.
 */
@FragmentScope
public class DouCeCloundSearchResourceLibraryModel extends BaseModel implements RankListContract.RankListModel {
    /**
     * Filled by field injection after the constructor returns, so not usable inside it.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DouCeCloundSearchResourceLibraryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup; any later read of gson or application sees null.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<List<Map<String, String>>>> fetchRankList(String param) {
        // Returns the service Observable without subscribing; param is passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(MusicImageApi.class).searchMusicByName(param);
    }
}
