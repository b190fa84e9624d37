/*
 * Fragment-scoped model for tag search. Its one call fetches the hot keyword list from SearchApi
 * as a BaseResponse-wrapped List of TagSearchHotBean.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.SearchApi;
import com.fentarex.cliped.basic.model.entity.TagSearchHotBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.TagSearchContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class SearchTagModel extends BaseModel implements TagSearchContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;


    @Inject
    public SearchTagModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }


    @Override
    public Observable<BaseResponse<List<TagSearchHotBean>>> getHotTags() {
        // Takes no arguments and caches nothing in this model, so each subscription to the
        // returned Observable issues the request again.
        return mRepositoryManager.obtainRetrofitService(SearchApi.class).getHotKeywords();
    }
}
