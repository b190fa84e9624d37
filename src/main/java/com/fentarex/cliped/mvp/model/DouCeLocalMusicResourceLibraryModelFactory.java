/*
 * Dagger factory that produces DouCeLocalMusicResourceLibraryModel. It stores providers for the
 * repository manager, Gson and Application, and on each get() it builds a model through
 * createModel() and the static provideModel(). provideModel() passes the repository manager to the
 * constructor and then fills the two fields with the static setters of
 * DouCeLocalMusicResourceLibraryModelMembersInjector.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DouCeLocalMusicResourceLibraryModelFactory implements Factory<DouCeLocalMusicResourceLibraryModel> {

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeLocalMusicResourceLibraryModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DouCeLocalMusicResourceLibraryModel get() {
    return createModel();
  }

  public DouCeLocalMusicResourceLibraryModel createModel() {
    // Uses the providers captured at construction, so the factory holds no model state between
    // calls.
    return provideModel(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static DouCeLocalMusicResourceLibraryModel provideModel(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The order is fixed: the constructor with the repository manager, then gson, then
    // application. A provider that throws stops construction, so no half-built model is returned.
    DouCeLocalMusicResourceLibraryModel douCeLocalMusicResourceLibraryModel = new DouCeLocalMusicResourceLibraryModel(repositoryManagerProvider.get());
    DouCeLocalMusicResourceLibraryModelMembersInjector.injectGson(douCeLocalMusicResourceLibraryModel, gsonProvider.get());
    DouCeLocalMusicResourceLibraryModelMembersInjector.injectApplication(douCeLocalMusicResourceLibraryModel, applicationProvider.get());
    return douCeLocalMusicResourceLibraryModel;
  }

  public static DouCeLocalMusicResourceLibraryModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new DouCeLocalMusicResourceLibraryModelFactory(
        repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Only the constructor runs, so the returned model has neither gson nor application until
   * something injects them.
   */
  public static DouCeLocalMusicResourceLibraryModel newInstance(
      IRepositoryManager repositoryManager) {
    return new DouCeLocalMusicResourceLibraryModel(repositoryManager);
  }
}
