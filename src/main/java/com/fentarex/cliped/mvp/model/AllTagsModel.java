/*
 * Serves the all-tags screen through three TagApi calls: getFollowedTags reaches getMyTags,
 * getTagGroups reaches getTagGroups and followTag reaches recordTags. Each method fetches the
 * service from the inherited repository manager and returns its Observable as is, leaving threads
 * and errors to the caller.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.TagApi;
import com.fentarex.cliped.basic.model.entity.TagBean;
import com.fentarex.cliped.basic.model.entity.TagGroupBean;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.AllTagsContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * Model of the all-tags screen: tag groups, the tags the user follows, and saving them.
 */
@ActivityScope
public class AllTagsModel extends BaseModel implements AllTagsContract.TagModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AllTagsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<List<TagBean>>> getFollowedTags() {
        return mRepositoryManager.obtainRetrofitService(TagApi.class).getMyTags();
    }

    @Override
    public Observable<BaseResponse<List<TagGroupBean>>> getTagGroups() {
        return mRepositoryManager.obtainRetrofitService(TagApi.class).getTagGroups();
    }

    @Override
    public Observable<BaseResponse> followTag(String tagIds) {
        // tagIds goes out as a single string exactly as given; joining several ids into it is the
        // caller's job, and null or empty input is not checked here.
        return mRepositoryManager.obtainRetrofitService(TagApi.class).recordTags(tagIds);
    }
}
