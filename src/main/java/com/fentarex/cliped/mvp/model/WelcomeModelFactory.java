/*
 * Returns a fresh WelcomeModel from every get() and keeps none. The repository manager goes in
 * through the constructor, and gson and application are set afterwards by field assignment. The
 * WelcomeModel constructor therefore runs while both of those fields are still null.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds WelcomeModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class WelcomeModelFactory implements Factory<WelcomeModel> {

  /**
   * Called once per get(); its result is the only constructor argument.
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public WelcomeModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Providers are stored unchecked, so a null one fails at its first get().
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WelcomeModel get() {
    WelcomeModel model = new WelcomeModel(repositoryManagerProvider.get());
    // Compiles only while gson and application remain non-private fields of the model.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  public static WelcomeModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WelcomeModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
