/*
 * Hands out one new VideosSplitModel per get(), with nothing cached. The constructor receives the
 * repository manager, and gson and application are assigned to the instance afterwards. Code
 * inside the VideosSplitModel constructor therefore finds those two fields unset.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds VideosSplitModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class VideosSplitModelFactory implements Factory<VideosSplitModel> {

  /**
   * Queried once in every get(); its result becomes the model's only constructor argument.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VideosSplitModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // No validation here, so a null provider fails with a NullPointerException at its first get().
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideosSplitModel get() {
    VideosSplitModel model = new VideosSplitModel(repositoryManagerProvider.get());
    // Each provider is asked once per get(); reuse of the returned objects depends on their
    // scoping.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  public static VideosSplitModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VideosSplitModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
