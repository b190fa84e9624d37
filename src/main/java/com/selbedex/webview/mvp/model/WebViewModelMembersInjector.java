/*
 * Sets the package-visible gson and application fields of WebViewModel. It does this either from
 * stored providers through injectMembers, or directly through the static setters that
 * WebViewModelFactory also calls.
 */
package com.selbedex.webview.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewModelMembersInjector implements MembersInjector<WebViewModel> {
  private final Provider<Gson> gsonProvider;
  
  private final Provider<Application> applicationProvider;
  
  public WebViewModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }
  
  @Override
  public void injectMembers(WebViewModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }
  
  public static MembersInjector<WebViewModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new WebViewModelMembersInjector(gsonProvider, applicationProvider);
  }
  
  /**
   * A plain field write; the field must stay at least package-visible for this assignment to
   * compile.
   */
  public static void injectGson(WebViewModel instance, Gson gson) {
    instance.gson = gson;
  }
  
  public static void injectApplication(WebViewModel instance, Application application) {
    instance.application = application;
  }
}
