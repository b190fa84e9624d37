/*
 * Dagger factory for DouCeVideoPreviewModel, built from providers of the repository manager, Gson
 * and Application. get() runs createModel(), which calls the static provideModel(). That method
 * constructs the model and then writes gson and application straight onto the instance, rather
 * than through a members injector. create() wraps the given providers in a new factory, and
 * newInstance() builds a model without the two fields.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DouCeVideoPreviewModelFactory implements Factory<DouCeVideoPreviewModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeVideoPreviewModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DouCeVideoPreviewModel get() {
    return createModel();
  }

  public DouCeVideoPreviewModel createModel() {
    return provideModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeVideoPreviewModel provideModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Each call reads all three providers, so every get() returns a separate model. The fields are
    // assigned only after the constructor has finished.
    DouCeVideoPreviewModel douCeVideoPreviewModel = new DouCeVideoPreviewModel(repositoryManagerProvider.get());
    douCeVideoPreviewModel.gson = gsonProvider.get();
    douCeVideoPreviewModel.application = applicationProvider.get();
    return douCeVideoPreviewModel;
  }

  public static DouCeVideoPreviewModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DouCeVideoPreviewModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeVideoPreviewModel newInstance(IRepositoryManager repositoryManager) {
    return new DouCeVideoPreviewModel(repositoryManager);
  }
}
