/*
 * Lets Dagger build coin task models: it keeps the repository manager, Gson and Application
 * providers and calls each of them once per get(). The direct field writes depend on gson and
 * application having package access and on this factory sharing the model's package, so neither
 * may change without updating this code.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CoinTaskModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class CoinTaskModelFactory implements Factory<CoinTaskModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CoinTaskModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CoinTaskModel get() {
    CoinTaskModel model = new CoinTaskModel(repositoryManagerProvider.get());
    // Fields are set only after the constructor returns, so they are null during construction.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  public static CoinTaskModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CoinTaskModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
