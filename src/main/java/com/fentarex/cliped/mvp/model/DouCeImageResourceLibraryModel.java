package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.MusicImageApi;
import com.fentarex.cliped.basic.model.entity.GetImageByTagMode;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.ImageTagContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Model of the image page of the resource library: image tags and the images of a tag.
 */
@FragmentScope
public class DouCeImageResourceLibraryModel extends BaseModel implements ImageTagContract.ImageTagModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DouCeImageResourceLibraryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<GetImageByTagMode>> fetchImageByTag(String tag, String userId, String page) {
        // The presenter passes page number, page size and tag id, in that order.
        return mRepositoryManager.obtainRetrofitService(MusicImageApi.class).getImageByTag(tag, userId, page);
    }

    @Override
    public Observable<BaseResponse<List<Map<String, String>>>> fetchTagList() {
        return mRepositoryManager.obtainRetrofitService(MusicImageApi.class).getImageTags();
    }
}
