/*
 * Activity-level model for the hot course page that sends no requests itself; it only keeps the
 * injected Gson and Application with the repository manager handed to BaseModel.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.CourseHotRootContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * Model of the hot course page; its fragments load the data.
 */
@ActivityScope
public class CourseHotRootModel extends BaseModel implements CourseHotRootContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CourseHotRootModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy(), leaving both fields null for the rest of the object's
        // life.
        this.gson = null;
        this.application = null;
    }
}
