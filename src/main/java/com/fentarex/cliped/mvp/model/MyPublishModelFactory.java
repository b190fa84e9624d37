/*
 * Supplies MyPublishModel through Dagger's Factory type; the providers stay unread until get(),
 * which constructs the model and then assigns gson and application.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MyPublishModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class MyPublishModelFactory implements Factory<MyPublishModel> {

  /**
   * Supplies the only constructor argument, fetched anew on every get().
   */
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Only keeps references; provider calls are deferred to get().
   */
  public MyPublishModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyPublishModel get() {
    MyPublishModel model = new MyPublishModel(repositoryManagerProvider.get());
    // Field values arrive after construction, so the MyPublishModel constructor sees both as null;
    // a null provider result is stored unchanged.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  /**
   * Yields the same factory as the public constructor.
   */
  public static MyPublishModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MyPublishModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
