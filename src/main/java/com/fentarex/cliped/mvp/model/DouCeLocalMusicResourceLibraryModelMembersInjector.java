/*
 * Performs field injection for DouCeLocalMusicResourceLibraryModel from a Gson provider and an
 * Application provider. injectMembers() hands off to injectFields(), which pulls one value from
 * each provider and stores it with the static setters injectGson() and injectApplication(). The
 * model's factory uses those same setters after construction.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeLocalMusicResourceLibraryModelMembersInjector implements MembersInjector<DouCeLocalMusicResourceLibraryModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeLocalMusicResourceLibraryModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DouCeLocalMusicResourceLibraryModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DouCeLocalMusicResourceLibraryModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DouCeLocalMusicResourceLibraryModel instance) {
    injectFields(instance);
  }
  
  public void injectFields(DouCeLocalMusicResourceLibraryModel instance) {
    // Each call reads both providers again, so repeating injection replaces the previous gson and
    // application.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(
      DouCeLocalMusicResourceLibraryModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(DouCeLocalMusicResourceLibraryModel instance, Gson gson) {
    instance.gson = gson;
  }
}
