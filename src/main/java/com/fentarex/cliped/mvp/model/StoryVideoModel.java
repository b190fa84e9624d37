/*
 * Model for the image editing contract with no data calls of its own; it carries the injected Gson
 * and Application for the activity's lifetime and clears both in onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ImageEditContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class StoryVideoModel extends BaseModel implements ImageEditContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public StoryVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }




}
