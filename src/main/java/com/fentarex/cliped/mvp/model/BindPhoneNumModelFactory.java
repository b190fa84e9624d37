/*
 * Produces bind-phone models for Dagger from three stored providers, drawing once from each
 * provider on every get(). Writing gson and application directly relies on their package access
 * and on this class living in the same package, so a private field or a package move would break
 * it. Providers are stored without null checks.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BindPhoneNumModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class BindPhoneNumModelFactory implements Factory<BindPhoneNumModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public BindPhoneNumModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BindPhoneNumModel get() {
    BindPhoneNumModel model = new BindPhoneNumModel(repositoryManagerProvider.get());
    // Runs after the constructor, so the model cannot rely on gson or application while it is
    // built.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  public static BindPhoneNumModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new BindPhoneNumModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
