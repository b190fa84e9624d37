/*
 * Supplies DouCeCloundSearchResourceLibraryModel instances to Dagger from three providers: the
 * repository manager, Gson and Application. get() goes through createModel() to the static
 * provideModel(), which constructs the model and then passes the Gson and Application to the
 * static setters of DouCeCloundSearchResourceLibraryModelMembersInjector. Because of this, field
 * injection here and field injection through that injector share one assignment path. create()
 * builds a factory over the given providers, and newInstance() skips field injection.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DouCeCloundSearchResourceLibraryModelFactory implements Factory<DouCeCloundSearchResourceLibraryModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeCloundSearchResourceLibraryModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DouCeCloundSearchResourceLibraryModel get() {
    return createModel();
  }

  public DouCeCloundSearchResourceLibraryModel createModel() {
    return provideModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeCloundSearchResourceLibraryModel provideModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Provider.get() is called afresh on each invocation, so each get() builds a separate model.
    DouCeCloundSearchResourceLibraryModel douCeCloundSearchResourceLibraryModel = new DouCeCloundSearchResourceLibraryModel(repositoryManagerProvider.get());
    // Gson is set before Application, and both are set only after the constructor has returned.
    DouCeCloundSearchResourceLibraryModelMembersInjector.injectGson(douCeCloundSearchResourceLibraryModel, gsonProvider.get());
    DouCeCloundSearchResourceLibraryModelMembersInjector.injectApplication(douCeCloundSearchResourceLibraryModel, applicationProvider.get());
    return douCeCloundSearchResourceLibraryModel;
  }

  public static DouCeCloundSearchResourceLibraryModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DouCeCloundSearchResourceLibraryModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs here, so gson and application stay unset until something injects
   * them.
   */
  public static DouCeCloundSearchResourceLibraryModel newInstance(
      IRepositoryManager repositoryManager) {
    return new DouCeCloundSearchResourceLibraryModel(repositoryManager);
  }
}
