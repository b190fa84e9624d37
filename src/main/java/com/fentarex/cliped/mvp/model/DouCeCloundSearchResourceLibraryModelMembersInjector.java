/*
 * Fills the gson and application fields of an existing DouCeCloundSearchResourceLibraryModel.
 * injectMembers() forwards to injectFields(), which reads one value from each stored provider and
 * passes it to the static injectGson() and injectApplication() setters. The factory for this model
 * calls those same static setters after construction.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeCloundSearchResourceLibraryModelMembersInjector implements MembersInjector<DouCeCloundSearchResourceLibraryModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeCloundSearchResourceLibraryModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DouCeCloundSearchResourceLibraryModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DouCeCloundSearchResourceLibraryModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DouCeCloundSearchResourceLibraryModel instance) {
    injectFields(instance);
  }
  
  public void injectFields(DouCeCloundSearchResourceLibraryModel instance) {
    // Gson is fetched and assigned before Application. Each call reads the providers again, so
    // injecting twice overwrites both fields.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(
      DouCeCloundSearchResourceLibraryModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(DouCeCloundSearchResourceLibraryModel instance, Gson gson) {
    instance.gson = gson;
  }
}
