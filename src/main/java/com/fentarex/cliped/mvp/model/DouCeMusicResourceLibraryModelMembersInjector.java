/*
 * Injects the gson and application fields of an existing DouCeMusicResourceLibraryModel.
 * injectMembers() calls injectFields(), which reads the stored providers. The values are then
 * written by the static injectGson() and injectApplication(), which
 * DouCeMusicResourceLibraryModelFactory also calls directly after building a model.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeMusicResourceLibraryModelMembersInjector implements MembersInjector<DouCeMusicResourceLibraryModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeMusicResourceLibraryModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DouCeMusicResourceLibraryModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DouCeMusicResourceLibraryModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DouCeMusicResourceLibraryModel instance) {
    injectFields(instance);
  }
  
  public void injectFields(DouCeMusicResourceLibraryModel instance) {
    // Gson is written before Application.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * This is a bare assignment with no null check, and calling it again replaces the earlier value.
   */
  public static void injectApplication(
      DouCeMusicResourceLibraryModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(DouCeMusicResourceLibraryModel instance, Gson gson) {
    instance.gson = gson;
  }
}
