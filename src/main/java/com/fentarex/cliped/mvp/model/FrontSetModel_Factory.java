/*
 * Supplies FrontSetModel through Dagger's Factory type; get() consults the three stored providers
 * once each, using one for the constructor and two for field assignment.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FrontSetModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class FrontSetModel_Factory implements Factory<FrontSetModel> {

  /**
   * Its value becomes the constructor argument on each get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * No provider is called here; dependency resolution waits for get().
   */
  public FrontSetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FrontSetModel get() {
    // Only the repository manager goes through the constructor; gson and application are assigned
    // afterwards.
    FrontSetModel model = new FrontSetModel(repositoryManagerProvider.get());
    // Because these lines run after construction, the model constructor sees both fields as null;
    // provider results are stored without a null check.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static FrontSetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FrontSetModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
