/*
 * Activity-scoped model with no data calls of its own; it keeps the repository manager and the
 * injected Gson and Application, releasing the latter two in onDestroy.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.IntegralTaskContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 获取积分任务
 */
@ActivityScope
public class IntegralTaskModel extends BaseModel implements IntegralTaskContract.Model {
    @Inject
    public IntegralTaskModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Dagger sets these fields after construction, so the constructor cannot use them.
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
