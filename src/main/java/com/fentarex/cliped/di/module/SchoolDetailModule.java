/*
 * Abstract Dagger module for the school-detail activity. It creates an activity-scoped
 * RxSchedulerProvider and aliases SchoolDetailModel to SchoolDetailContract.Model with @Binds.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SchoolDetailContract;
import com.fentarex.cliped.mvp.model.SchoolDetailModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class SchoolDetailModule {

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }

    /**
     * An alias only, so no body and no generated factory method are needed.
     */
    @Binds
    abstract SchoolDetailContract.Model bindPresenter(SchoolDetailModel model);
}
