/*
 * Builds a WebViewModel in two steps. It passes the repository manager to the constructor, then
 * sets gson and application through the static setters of WebViewModelMembersInjector. Each get()
 * pulls a fresh value from every provider.
 */
package com.selbedex.webview.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewModelFactory implements Factory<WebViewModel> {
  private final Provider<IRepositoryManager> appManagerProvider;
  
  private final Provider<Gson> gsonProvider;
  
  private final Provider<Application> applicationProvider;
  
  public WebViewModelFactory(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.appManagerProvider = appManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }
  
  @Override
  public WebViewModel get() {
    return provideInstance(appManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * The constructor runs first and field injection second, so both injected fields are set before
   * the instance is returned.
   */
  public static WebViewModel provideInstance(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    WebViewModel instance = new WebViewModel(appManagerProvider.get());
    WebViewModelMembersInjector.injectGson(instance,gsonProvider.get());
    WebViewModelMembersInjector.injectApplication(instance,applicationProvider.get());
    return instance;
  }
  
  /**
   * Wraps the providers without resolving them; nothing is built until get() is called.
   */
  public static WebViewModelFactory create(Provider<IRepositoryManager> appManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new WebViewModelFactory(appManagerProvider, gsonProvider, applicationProvider);
  }
  
  /**
   * Constructs without field injection, so gson and application stay null until they are injected
   * separately.
   */
  public static WebViewModel newWebViewModel(IRepositoryManager appManager) {
    return new WebViewModel(appManager);
  }
}
