/*
 * Produces NewSplashModel for Dagger; get() constructs it with the repository manager and then
 * fills its gson and application fields from stored providers.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NewSplashModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class NewSplashModelFactory implements Factory<NewSplashModel> {

  /**
   * Queried on every get() for the value passed to the constructor.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Only stores references; no provider is invoked during construction.
   */
  public NewSplashModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NewSplashModel get() {
    NewSplashModel model = new NewSplashModel(repositoryManagerProvider.get());
    // Filled after the constructor returns, so NewSplashModel cannot use gson or application while
    // constructing; provider results are assigned unchecked.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  /**
   * Returns the same factory the public constructor builds.
   */
  public static NewSplashModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new NewSplashModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
