/*
 * Supplies DouCeResourceLibraryModel instances to Dagger from providers for the repository
 * manager, Gson and Application. get() delegates to createModel(), which calls the static
 * provideModel(). That method constructs the model with the repository manager and then fills gson
 * and application through the static setters of DouCeResourceLibraryModelMembersInjector. create()
 * builds a factory, and newInstance() only runs the constructor.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DouCeResourceLibraryModelFactory implements Factory<DouCeResourceLibraryModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeResourceLibraryModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DouCeResourceLibraryModel get() {
    return createModel();
  }

  public DouCeResourceLibraryModel createModel() {
    return provideModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeResourceLibraryModel provideModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor receives only the repository manager, so it cannot see gson or application.
    // Those are set in the two lines after it, Gson first.
    DouCeResourceLibraryModel douCeResourceLibraryModel = new DouCeResourceLibraryModel(repositoryManagerProvider.get());
    DouCeResourceLibraryModelMembersInjector.injectGson(douCeResourceLibraryModel, gsonProvider.get());
    DouCeResourceLibraryModelMembersInjector.injectApplication(douCeResourceLibraryModel, applicationProvider.get());
    return douCeResourceLibraryModel;
  }

  public static DouCeResourceLibraryModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DouCeResourceLibraryModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * No provider is involved and no field is injected here.
   */
  public static DouCeResourceLibraryModel newInstance(IRepositoryManager repositoryManager) {
    return new DouCeResourceLibraryModel(repositoryManager);
  }
}
