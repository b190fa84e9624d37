/*
 * Abstract Dagger module for the re-login activity graph. It builds RxPermissions from the view's
 * context and creates an RxSchedulerProvider, both activity-scoped. It binds ReLoginModel as
 * ReLoginContract.Model.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.fentarex.cliped.mvp.model.ReLoginModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ReLoginModule {

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(ReLoginContract.View view) {
        // The View is a parameter, not provided here, so the component must bind
        // ReLoginContract.View elsewhere.
        return new RxPermissions(view.getContext());
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }

    @Binds
    abstract ReLoginContract.Model bindPresenter(ReLoginModel model);
}
