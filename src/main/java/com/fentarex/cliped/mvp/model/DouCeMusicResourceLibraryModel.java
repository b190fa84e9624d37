/*
 * Serves a category-list contract from MusicImageApi: fetchCategoryAll requests the full music tag
 * list and fetchCategoryList requests the music of one tag id, while the injected Gson and
 * Application are released in onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.basic.model.api.MusicImageApi;
import com.fentarex.cliped.basic.network.BaseResponse;
import com.fentarex.cliped.mvp.contract.CategoryListContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Model of the cloud music page of the resource library: music tags and the music of a tag.
 */
@FragmentScope
public class DouCeMusicResourceLibraryModel extends BaseModel implements CategoryListContract.CategoryListModel {
    /**
     * Injected after construction and set back to null by onDestroy.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DouCeMusicResourceLibraryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only after the base cleanup has finished, leaving both fields null.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseResponse<List<Map<String, String>>>> fetchCategoryAll() {
        // Takes no arguments; the returned Observable is not subscribed here.
        return mRepositoryManager.obtainRetrofitService(MusicImageApi.class).getMusicTags();
    }

    @Override
    public Observable<BaseResponse<List<Map<String, String>>>> fetchCategoryList(String categoryId) {
        // categoryId is forwarded unchanged, with no check here for null or empty values.
        return mRepositoryManager.obtainRetrofitService(MusicImageApi.class).getMusicByTag(categoryId);
    }
}
