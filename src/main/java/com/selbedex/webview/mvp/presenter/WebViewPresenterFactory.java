/*
 * Creates a WebViewPresenter for dependency injection. get() resolves the model and view providers
 * for the constructor, then resolves the five remaining providers and writes them into fields
 * through the static setters of WebViewPresenterMembersInjector. Every call resolves each provider
 * again, so each get() builds a new presenter. The order matters: errorHandler, application and
 * cache stay null until the setters run, and the request and download methods read them. No
 * request or download method should be called on the instance before provideInstance returns.
 */
package com.selbedex.webview.mvp.presenter;

import android.app.Application;

import com.selbedex.webview.mvp.contract.WebViewContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WebViewPresenterFactory implements Factory<WebViewPresenter> {
  private final Provider<WebViewContract.ContractModel> modelProvider;

  private final Provider<WebViewContract.ContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> cacheProvider;

  /**
   * Stores the seven providers without calling them; they are resolved only in get().
   */
  public WebViewPresenterFactory(Provider<WebViewContract.ContractModel> modelProvider, Provider<WebViewContract.ContractView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> cacheProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public WebViewPresenter get() {
    return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, cacheProvider);
  }

  public static WebViewPresenter provideInstance(Provider<WebViewContract.ContractModel> modelProvider, Provider<WebViewContract.ContractView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> cacheProvider) {
    // For example, requestShare on a presenter built here reads cache and errorHandler, which
    // injectCache and injectErrorHandler below have already set.
    WebViewPresenter instance = new WebViewPresenter(modelProvider.get(), viewProvider.get());
    WebViewPresenterMembersInjector.injectErrorHandler(instance,errorHandlerProvider.get());
    WebViewPresenterMembersInjector.injectApplication(instance,applicationProvider.get());
    WebViewPresenterMembersInjector.injectImageLoader(instance,imageLoaderProvider.get());
    WebViewPresenterMembersInjector.injectAppManager(instance,appManagerProvider.get());
    WebViewPresenterMembersInjector.injectCache(instance,cacheProvider.get());
    return instance;
  }

  public static WebViewPresenterFactory create(Provider<WebViewContract.ContractModel> modelProvider, Provider<WebViewContract.ContractView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> cacheProvider) {
    return new WebViewPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, cacheProvider);
  }

  /**
   * Skips field injection, so errorHandler, application, imageLoader, appManager and cache stay
   * null until they are injected separately.
   */
  public static WebViewPresenter newWebViewPresenter(WebViewContract.ContractModel model, WebViewContract.ContractView view) {
    return new WebViewPresenter(model, view);
  }
}
