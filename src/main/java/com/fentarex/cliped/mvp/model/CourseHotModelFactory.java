/*
 * Produces hot course models for Dagger, holding a provider per dependency and reading each once
 * per get(). The direct writes to gson and application need those fields to keep package access
 * and this factory to stay in the model's package, otherwise it no longer compiles.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CourseHotModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class CourseHotModelFactory implements Factory<CourseHotModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CourseHotModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CourseHotModel get() {
    CourseHotModel model = new CourseHotModel(repositoryManagerProvider.get());
    // Happens after construction, so the model's constructor must not depend on gson or
    // application.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  /**
   * Static entry point that does nothing more than call the constructor with the same three
   * providers.
   */
  public static CourseHotModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CourseHotModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
