/*
 * Sets gson and application on an already built DouCeImageResourceLibraryModel. The instance
 * method injectMembers() goes through injectFields(), which reads each provider once per call and
 * writes the values through the static injectGson() and injectApplication().
 * DouCeImageResourceLibraryModelFactory calls those static setters directly.
 */
package com.fentarex.cliped.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeImageResourceLibraryModelMembersInjector implements MembersInjector<DouCeImageResourceLibraryModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public DouCeImageResourceLibraryModelMembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<DouCeImageResourceLibraryModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new DouCeImageResourceLibraryModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(DouCeImageResourceLibraryModel instance) {
    injectFields(instance);
  }
  
  public void injectFields(DouCeImageResourceLibraryModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * This is a plain field write with no null check, so a null argument leaves the field null. It
   * relies on the field being visible from this package.
   */
  public static void injectApplication(
      DouCeImageResourceLibraryModel instance, Application application) {
    instance.application = application;
  }

  public static void injectGson(DouCeImageResourceLibraryModel instance, Gson gson) {
    instance.gson = gson;
  }
}
