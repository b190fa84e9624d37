/*
 * Holds the repository manager for the video preview activity but declares no data calls of its
 * own. Its injected Gson and Application fields are filled after construction and cleared in
 * onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.DouCeVideoPreviewContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 斗策预览视频
 */
@ActivityScope
public class DouCeVideoPreviewModel extends BaseModel implements DouCeVideoPreviewContract.Model {
    @Inject
    public DouCeVideoPreviewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Dagger fills these fields after the constructor returns, so they are null during
     * construction.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
