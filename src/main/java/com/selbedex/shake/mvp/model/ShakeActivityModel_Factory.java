/*
 * Creates ShakeActivityModel instances from three providers: the constructor takes the repository
 * manager, then the members injector sets Gson and Application. Each get() makes a new model.
 * Sharing a single model comes only from the DoubleCheck wrapper that the component puts around
 * this factory.
 */
package com.selbedex.shake.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShakeActivityModel_Factory implements Factory<ShakeActivityModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ShakeActivityModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ShakeActivityModel get() {
    return createInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static ShakeActivityModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ShakeActivityModel_Factory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Runs only the constructor, so gson and application stay null until set some other way, such as
   * through ShakeActivityModel_MembersInjector.
   */
  public static ShakeActivityModel newShakeActivityModel(IRepositoryManager repositoryManager) {
    return new ShakeActivityModel(repositoryManager);
  }

  public static ShakeActivityModel createInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Constructor first, then fields; each provider's get() is called once per instance, in the
    // order repository manager, Gson, Application.
    ShakeActivityModel instance = new ShakeActivityModel(repositoryManagerProvider.get());
    ShakeActivityModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ShakeActivityModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
