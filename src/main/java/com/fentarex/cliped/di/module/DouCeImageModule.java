/*
 * Dagger module for the image library fragment: serves DouCeImageResourceLibraryModel as
 * ImageTagContract.ImageTagModel and supplies a fragment-scoped RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ImageTagContract;
import com.fentarex.cliped.mvp.model.DouCeImageResourceLibraryModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class DouCeImageModule {

    @Binds
    abstract ImageTagContract.ImageTagModel provideModel(DouCeImageResourceLibraryModel model);

    /**
     * Static, and one instance per fragment component.
     */
    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }
}
