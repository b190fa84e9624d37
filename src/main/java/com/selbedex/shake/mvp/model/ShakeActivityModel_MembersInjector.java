/*
 * Assigns the model's injected Gson and Application fields directly, which works because those
 * fields are package-private and this class shares their package.
 */
package com.selbedex.shake.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakeActivityModel_MembersInjector
    implements MembersInjector<ShakeActivityModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ShakeActivityModel_MembersInjector(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<ShakeActivityModel> create(
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new ShakeActivityModel_MembersInjector(gsonProvider, applicationProvider);
  }

  /**
   * Reads both providers on every call and overwrites whatever the fields held, so a second call
   * replaces them with whatever the providers now return.
   */
  @Override
  public void injectMembers(ShakeActivityModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Stores the value as given, null included, with no check here.
   */
  public static void injectGson(ShakeActivityModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(ShakeActivityModel instance, Application application) {
    instance.application = application;
  }
}
