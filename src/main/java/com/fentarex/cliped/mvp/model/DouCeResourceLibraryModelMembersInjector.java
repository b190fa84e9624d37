/*
 * Fills gson and application on a DouCeResourceLibraryModel that already exists. injectMembers()
 * calls injectFields(), which reads the two stored providers and passes the values to the static
 * setters. The model's factory calls the same setters right after construction.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeResourceLibraryModelMembersInjector implements MembersInjector<DouCeResourceLibraryModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeResourceLibraryModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DouCeResourceLibraryModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DouCeResourceLibraryModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DouCeResourceLibraryModel instance) {
    injectFields(instance);
  }
  
  public void injectFields(DouCeResourceLibraryModel instance) {
    // Provider.get() is called on every injection, so the values are whatever the providers return
    // at that moment.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(DouCeResourceLibraryModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(DouCeResourceLibraryModel instance, Gson gson) {
    instance.gson = gson;
  }
}
