/*
 * Builds one new SearchTagModel per get() call. Only the repository manager is handed to the
 * constructor; gson and application are set on the returned object afterwards. Code run by the
 * SearchTagModel constructor therefore cannot rely on those two fields yet.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SearchTagModel through its constructor and then sets its gson and application fields. Each
 * get() returns a new instance; nothing is cached.
 */
public final class SearchTagModelFactory implements Factory<SearchTagModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Keeps the providers unchecked, so a null one fails only when get() first calls it.
   */
  public SearchTagModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchTagModel get() {
    SearchTagModel model = new SearchTagModel(repositoryManagerProvider.get());
    // Each provider is asked once per get(); whether the same Gson or Application comes back each
    // time depends on that provider, not on this factory.
    model.gson = gsonProvider.get();
    model.application = applicationProvider.get();
    return model;
  }

  public static SearchTagModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SearchTagModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
