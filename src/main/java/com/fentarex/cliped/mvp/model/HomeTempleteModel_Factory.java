/*
 * Supplies HomeTempleteModel through Dagger's Factory type; get() builds the model from the
 * repository manager provider and then injects gson and application into its fields.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds HomeTempleteModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class HomeTempleteModel_Factory implements Factory<HomeTempleteModel> {

  /**
   * Read on every get() call to supply the constructor argument.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Only stores the three providers; no provider is invoked during construction.
   */
  public HomeTempleteModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeTempleteModel get() {
    HomeTempleteModel model = new HomeTempleteModel(repositoryManagerProvider.get());
    // Field assignment follows construction, so gson and application are null within the
    // HomeTempleteModel constructor; provider results are not null-checked.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  /**
   * Same outcome as calling the public constructor directly.
   */
  public static HomeTempleteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new HomeTempleteModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
