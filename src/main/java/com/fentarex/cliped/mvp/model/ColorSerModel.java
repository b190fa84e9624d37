/*
 * Fragment-scoped model for the text colour panel that issues no requests; it holds an injected
 * Gson and Application beside the repository manager passed to BaseModel.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ColorSerContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * Model of the text colour panel; the panel needs no server data.
 */
@FragmentScope
public class ColorSerModel extends BaseModel implements ColorSerContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ColorSerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Parent cleanup first, then both injected fields are released.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
