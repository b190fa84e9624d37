/*
 * Dagger module that holds the VideoEditView passed to its constructor and exposes it. It maps
 * VideosSplitModel to VideoEditContract.VideoEditModel and supplies an RxSchedulerProvider, all
 * under ActivityScope.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.fentarex.cliped.mvp.model.VideosSplitModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class VideosSplitModule {
    private VideoEditContract.VideoEditView view;

    /**
     * The only source of the view binding. A null view fails the check in VideosSplitViewFactory.
     */
    public VideosSplitModule(VideoEditContract.VideoEditView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    VideoEditContract.VideoEditView getView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    VideoEditContract.VideoEditModel provideModel(VideosSplitModel videosSplitModel) {
        return videosSplitModel;
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        return new RxSchedulerProvider();
    }
}
