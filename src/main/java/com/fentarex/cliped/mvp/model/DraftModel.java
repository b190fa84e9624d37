/*
 * Fragment-scoped model that only keeps the repository manager plus injected Gson and Application;
 * it declares no data calls, and onDestroy nulls the two injected fields.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.DraftContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 草稿箱
 */
@FragmentScope
public class DraftModel extends BaseModel implements DraftContract.Model {
    @Inject
    public DraftModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Field injection runs after the constructor, so these are still null while the constructor
     * runs.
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
