/*
 * Creates DouCeImageResourceLibraryModel objects for Dagger from three providers, for the
 * repository manager, Gson and Application. Calls flow from get() to createModel() to the static
 * provideModel(), which runs the constructor and then assigns both fields through the static
 * setters of DouCeImageResourceLibraryModelMembersInjector. The static create() wraps the given
 * providers in a new factory, and newInstance() builds a model from a bare repository manager.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DouCeImageResourceLibraryModelFactory implements Factory<DouCeImageResourceLibraryModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeImageResourceLibraryModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DouCeImageResourceLibraryModel get() {
    // Delegates to createModel(), which reuses the stored providers, so every call yields a fresh
    // model.
    return createModel();
  }

  public DouCeImageResourceLibraryModel createModel() {
    return provideModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeImageResourceLibraryModel provideModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager is read first because the constructor needs it. The Gson and
    // Application follow, so nothing in the constructor may rely on those fields.
    DouCeImageResourceLibraryModel douCeImageResourceLibraryModel = new DouCeImageResourceLibraryModel(repositoryManagerProvider.get());
    DouCeImageResourceLibraryModelMembersInjector.injectGson(douCeImageResourceLibraryModel, gsonProvider.get());
    DouCeImageResourceLibraryModelMembersInjector.injectApplication(douCeImageResourceLibraryModel, applicationProvider.get());
    return douCeImageResourceLibraryModel;
  }

  public static DouCeImageResourceLibraryModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DouCeImageResourceLibraryModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeImageResourceLibraryModel newInstance(IRepositoryManager repositoryManager) {
    return new DouCeImageResourceLibraryModel(repositoryManager);
  }
}
