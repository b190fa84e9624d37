package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.BaseContract;
import com.fentarex.cliped.mvp.model.AddTextModel;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the view passed in at construction. Exposes it, and AddTextModel as BaseContract.BaseModel, once per
 * activity scope.
 */
@Module
public class AddTextModule {

    private BaseContract.BaseView view;

    public AddTextModule(BaseContract.BaseView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    BaseContract.BaseView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    BaseContract.BaseModel bindPresenter(AddTextModel model) {
        return model;
    }


}
