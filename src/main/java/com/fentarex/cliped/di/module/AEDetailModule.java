/*
 * Dagger module for the material detail screen: it serves AEDetailModel wherever
 * AeDetailContract.Model is requested and supplies an RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AeDetailContract;
import com.fentarex.cliped.mvp.model.AEDetailModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * 素材详情页
 */
@Module
public abstract class AEDetailModule {
    @Binds
    abstract AeDetailContract.Model provideModel(AEDetailModel model);

    /**
     * ActivityScope keeps one instance per activity component.
     */
    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }
}
