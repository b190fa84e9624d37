/*
 * Builds AEDetailModel instances for Dagger from three providers: an IRepositoryManager, a Gson
 * and an Application. Both get() and createModel() end in the static provideModel(), which calls
 * the constructor with the repository manager and then writes the gson and application fields
 * directly onto the instance. create() wraps the given providers in a new factory, and
 * newInstance() runs only the constructor.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AEDetailModelFactory implements Factory<AEDetailModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AEDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AEDetailModel get() {
    return createModel();
  }

  public AEDetailModel createModel() {
    return provideModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static AEDetailModel provideModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Every provider is asked again on each call, so each get() yields a new model. The fields are
    // set only after the constructor returns, so the constructor cannot read them.
    AEDetailModel aeDetailModel = new AEDetailModel(repositoryManagerProvider.get());
    aeDetailModel.gson = gsonProvider.get();
    aeDetailModel.application = applicationProvider.get();
    return aeDetailModel;
  }

  public static AEDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AEDetailModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs here, so gson and application stay unset on the returned model.
   */
  public static AEDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new AEDetailModel(repositoryManager);
  }
}
