/*
 * Writes the five injectable fields of WebViewPresenter. injectMembers resolves the stored
 * providers and passes each value to a static setter, and WebViewPresenterFactory calls the same
 * setters directly after construction. The setters assign package-visible fields, so this class
 * must stay in the presenter's package. Each setter writes its own field, so the order between
 * them does not change the result.
 */
package com.selbedex.webview.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WebViewPresenterMembersInjector implements MembersInjector<WebViewPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> cacheProvider;

  public WebViewPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> cacheProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(WebViewPresenter instance) {
    // Each provider is asked once per call; no setter checks its argument, so a null from a
    // provider is stored as it is.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  public static MembersInjector<WebViewPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> cacheProvider) {
    // Returns a fresh injector that holds the providers unresolved.
    return new WebViewPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, cacheProvider);
  }

  public static void injectErrorHandler(WebViewPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(WebViewPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(WebViewPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(WebViewPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectCache(WebViewPresenter instance, RxSchedulerProvider cache) {
    // The field is named cache but holds the RxSchedulerProvider whose bindLifecycle the presenter
    // composes into each request.
    instance.cache = cache;
  }
}
