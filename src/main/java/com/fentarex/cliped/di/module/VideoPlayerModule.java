/*
 * Dagger module mapping SharePlayerContract.SharePlayerModel to VideoPlayerModel. It supplies an
 * ActivityScope RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SharePlayerContract;
import com.fentarex.cliped.mvp.model.VideoPlayerModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class VideoPlayerModule {
    @Binds
    abstract SharePlayerContract.SharePlayerModel bindModel(VideoPlayerModel model);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // Static, so VideoPlayerHelperFactory calls it without a module instance.
        return new RxSchedulerProvider();
    }
}
