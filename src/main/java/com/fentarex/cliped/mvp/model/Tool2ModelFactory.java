/*
 * Builds a fresh Tool2Model on every get() and caches nothing. The repository manager goes through
 * the constructor, and gson and application are assigned afterwards. For that reason the
 * Tool2Model constructor cannot use gson or application; they are still null at that point.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds Tool2Model through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class Tool2ModelFactory implements Factory<Tool2Model> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Saves the providers unchecked, so a null one fails only when get() calls it.
   */
  public Tool2ModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Tool2Model get() {
    Tool2Model model = new Tool2Model(repositoryManagerProvider.get());
    // Direct writes like this one and the next require gson and application to stay visible to
    // this package.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  public static Tool2ModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Tool2ModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
