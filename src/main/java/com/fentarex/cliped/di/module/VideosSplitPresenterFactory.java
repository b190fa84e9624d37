/*
 * Supplies the VideoEditContract.VideoEditModel binding. get() takes a VideosSplitModel from
 * modelProvider and passes it through the module's provideModel(), which returns it unchanged as
 * the interface type. Module and provider are fixed at construction, and each create() call makes
 * a new factory.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.fentarex.cliped.mvp.model.VideosSplitModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideosSplitPresenterFactory implements Factory<VideoEditContract.VideoEditModel> {
    /**
     * Must be non-null, since get() calls provideModel() on it.
     */
    private final VideosSplitModule module;
    /**
     * Asked once per get(), so whether callers share one model depends on this provider.
     */
    private final Provider<VideosSplitModel> modelProvider;

    @Override
    public VideoEditContract.VideoEditModel get() {
        return getPresenter();
    }

    public VideosSplitPresenterFactory(VideosSplitModule videosSplitModule, Provider<VideosSplitModel> provider) {
        this.module = videosSplitModule;
        this.modelProvider = provider;
    }

    public VideoEditContract.VideoEditModel getPresenter() {
        return provideModel(this.module, this.modelProvider);
    }

    public static VideoEditContract.VideoEditModel provideModel(VideosSplitModule videosSplitModule, Provider<VideosSplitModel> modelProvider) {
        return proxyProvideModel(videosSplitModule, modelProvider.get());
    }

    public static VideosSplitPresenterFactory create(VideosSplitModule videosSplitModule, Provider<VideosSplitModel> provider) {
        return new VideosSplitPresenterFactory(videosSplitModule, provider);
    }

    public static VideoEditContract.VideoEditModel proxyProvideModel(VideosSplitModule videosSplitModule, VideosSplitModel videosSplitModel) {
        // Because provideModel() returns its argument, this check fails only when modelProvider
        // gave null.
        return Preconditions.checkNotNull(videosSplitModule.provideModel(videosSplitModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
