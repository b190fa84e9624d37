/*
 * Supplies the VideoEditView stored in a VideosSplitModule. get() passes through getView(),
 * provideView() and proxyProvideView() to the module's getView(). Nothing is cached, and each call
 * reads the module's field.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.VideoEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideosSplitViewFactory implements Factory<VideoEditContract.VideoEditView> {
    private final VideosSplitModule module;

    @Override
    public VideoEditContract.VideoEditView get() {
        return getView();
    }

    public VideosSplitViewFactory(VideosSplitModule videosSplitModule) {
        this.module = videosSplitModule;
    }

    public VideoEditContract.VideoEditView getView() {
        return provideView(this.module);
    }

    public static VideoEditContract.VideoEditView provideView(VideosSplitModule videosSplitModule) {
        return proxyProvideView(videosSplitModule);
    }

    public static VideosSplitViewFactory create(VideosSplitModule videosSplitModule) {
        return new VideosSplitViewFactory(videosSplitModule);
    }

    public static VideoEditContract.VideoEditView proxyProvideView(VideosSplitModule videosSplitModule) {
        // Returns the view the module was built with. A module built with null throws
        // NullPointerException here on the first lookup.
        return Preconditions.checkNotNull(videosSplitModule.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
