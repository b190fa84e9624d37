/*
 * Binds MainModel as MainContract.Model and supplies activity-scoped RxPermissions and
 * RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MainContract;
import com.fentarex.cliped.mvp.model.MainModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MainModule {
    @Binds
    abstract MainContract.Model bindMainContract(MainModel mainModel);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(MainContract.View view) {
        // RxPermissions is built on the activity taken from the bound MainContract.View, so that
        // View must be in the graph before this binding is requested.
        return new RxPermissions(view.getMainActivity());
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideMainHelper() {
        return new RxSchedulerProvider();
    }
}
