/*
 * Binds HomeTempleteModel as TagListContract.TagListModel and supplies one RxSchedulerProvider per
 * activity-scoped component. The @Binds method has no body, so the component injects
 * HomeTempleteModel and hands it out through the interface.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.TagListContract;
import com.fentarex.cliped.mvp.model.HomeTempleteModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class HomeTempleteModule {
    @Binds
    abstract TagListContract.TagListModel bindHomeTempleteContract(HomeTempleteModel homeTempleteModel);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHomeTempleteHelper() {
        return new RxSchedulerProvider();
    }
}
