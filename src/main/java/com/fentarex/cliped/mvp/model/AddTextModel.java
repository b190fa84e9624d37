/*
 * Fills the base contract's model slot for the add-text screen with no request of its own, holding
 * only an injected Gson and Application besides the repository manager given to BaseModel.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.BaseContract;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * Model of the add-text screen; the screen needs no server data.
 */
@ActivityScope
public class AddTextModel extends BaseModel implements BaseContract.BaseModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AddTextModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy(); from here on both fields are null.
        this.gson = null;
        this.application = null;
    }
}
