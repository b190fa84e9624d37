/*
 * Sets ShakeActivityPresenter's four injected fields in one of two ways: from stored providers
 * through injectMembers, or one at a time through the static setters that
 * ShakeActivityPresenter_Factory calls. Direct assignment needs the fields to stay non-private and
 * this class to stay in the presenter's package.
 */
package com.selbedex.shake.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShakeActivityPresenter_MembersInjector
    implements MembersInjector<ShakeActivityPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ShakeActivityPresenter_MembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<ShakeActivityPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ShakeActivityPresenter_MembersInjector(
        errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * Fetches each dependency on every call, in the order error handler, Application, image loader,
   * app manager, and overwrites the current field values. The model and view are left alone, since
   * they go through the constructor.
   */
  @Override
  public void injectMembers(ShakeActivityPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * The static setters store what they are given, null included, with no checks. Null-safety comes
   * from the component's providers, which reject a null from AppComponent before it reaches here.
   */
  public static void injectErrorHandler(
      ShakeActivityPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(ShakeActivityPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(ShakeActivityPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(ShakeActivityPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
