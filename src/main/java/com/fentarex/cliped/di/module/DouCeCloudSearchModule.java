/*
 * Dagger module for the cloud music search fragment: serves DouCeCloundSearchResourceLibraryModel
 * as RankListContract.RankListModel and creates a fragment-scoped RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.RankListContract;
import com.fentarex.cliped.mvp.model.DouCeCloundSearchResourceLibraryModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class DouCeCloudSearchModule {

    @Binds
    abstract RankListContract.RankListModel provideModel(DouCeCloundSearchResourceLibraryModel model);

    /**
     * Static, so its factory can call it without a module instance.
     */
    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }
}
