/*
 * Builds DouCeMusicResourceLibraryModel instances for Dagger. The three stored providers supply
 * the repository manager for the constructor, plus the Gson and Application that provideModel()
 * then writes through the static setters of DouCeMusicResourceLibraryModelMembersInjector. get()
 * and createModel() both end in that static method. create() returns a factory over the given
 * providers, and newInstance() constructs a model with no field injection.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DouCeMusicResourceLibraryModelFactory implements Factory<DouCeMusicResourceLibraryModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeMusicResourceLibraryModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DouCeMusicResourceLibraryModel get() {
    return createModel();
  }

  public DouCeMusicResourceLibraryModel createModel() {
    return provideModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeMusicResourceLibraryModel provideModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Every call asks each provider again and runs the constructor, so two get() calls give two
    // distinct models. The fields are filled only after the constructor returns.
    DouCeMusicResourceLibraryModel douCeMusicResourceLibraryModel = new DouCeMusicResourceLibraryModel(repositoryManagerProvider.get());
    DouCeMusicResourceLibraryModelMembersInjector.injectGson(douCeMusicResourceLibraryModel, gsonProvider.get());
    DouCeMusicResourceLibraryModelMembersInjector.injectApplication(douCeMusicResourceLibraryModel, applicationProvider.get());
    return douCeMusicResourceLibraryModel;
  }

  public static DouCeMusicResourceLibraryModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DouCeMusicResourceLibraryModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Takes a repository manager directly instead of a provider, and gson and application remain
   * unset here.
   */
  public static DouCeMusicResourceLibraryModel newInstance(IRepositoryManager repositoryManager) {
    return new DouCeMusicResourceLibraryModel(repositoryManager);
  }
}
