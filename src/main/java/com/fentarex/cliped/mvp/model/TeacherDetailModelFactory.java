/*
 * Yields a new TeacherDetailModel per get() and holds on to none. The repository manager is the
 * single constructor argument, while gson and application are set directly on the instance after
 * construction. So the TeacherDetailModel constructor runs with both of those fields still unset.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TeacherDetailModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class TeacherDetailModelFactory implements Factory<TeacherDetailModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Keeps each provider without validation, so a null provider surfaces only on the first get().
   */
  public TeacherDetailModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TeacherDetailModel get() {
    TeacherDetailModel model = new TeacherDetailModel(repositoryManagerProvider.get());
    // These two assignments only compile while the model's gson and application fields stay
    // visible to this package.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  /**
   * Equivalent to calling the constructor and adds nothing.
   */
  public static TeacherDetailModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TeacherDetailModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
