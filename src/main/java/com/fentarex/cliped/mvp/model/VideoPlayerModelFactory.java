/*
 * Creates a fresh VideoPlayerModel for each get() call and stores none. Only the repository
 * manager passes through the constructor; gson and application are written onto the object after
 * it is built. Consequently the VideoPlayerModel constructor sees both fields as null.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds VideoPlayerModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class VideoPlayerModelFactory implements Factory<VideoPlayerModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Stores the three providers unchecked, so a null provider shows up only on the first get().
   */
  public VideoPlayerModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideoPlayerModel get() {
    VideoPlayerModel model = new VideoPlayerModel(repositoryManagerProvider.get());
    // Needs gson and application to be non-private model fields, because they are set from outside
    // the class.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  /**
   * Thin static wrapper around the constructor.
   */
  public static VideoPlayerModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VideoPlayerModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
