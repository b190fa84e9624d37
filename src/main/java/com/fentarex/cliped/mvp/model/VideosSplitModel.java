/*
 * Model for the video edit contract. It holds only the injected Gson and Application plus the
 * repository manager from BaseModel, adds no data methods, and its onDestroy() runs the base
 * teardown before nulling both fields.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@com.jess.arms.di.scope.ActivityScope
public class VideosSplitModel extends BaseModel implements VideoEditContract.VideoEditModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public VideosSplitModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
