/*
 * Fills the four injectable fields of an existing IntegralTaskPresenter. injectMembers forwards to
 * injectFields, which resolves each stored provider once and passes the value to a static setter.
 * IntegralTaskPresenterFactory uses those setters too, so both paths assign errorHandler,
 * application, imageLoader and appManager in the same order.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IntegralTaskPresenterMembersInjector implements MembersInjector<IntegralTaskPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  public IntegralTaskPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<IntegralTaskPresenter> create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider) {
    return new IntegralTaskPresenterMembersInjector(errorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider);
  }

  /**
   * Called by Dagger on an existing presenter; a second call replaces all four fields.
   */
  @Override
  public void injectMembers(IntegralTaskPresenter instance) {
    injectFields(instance);
  }

  /**
   * A provider that throws stops the sequence, leaving earlier fields written and later ones
   * unchanged.
   */
  public void injectFields(IntegralTaskPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectHttpConfig(instance, httpConfigProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Plain assignment with no null check; the field must stay reachable from this package.
   */
  public static void injectErrorHandler(IntegralTaskPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(IntegralTaskPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader arrives as cache and is stored in imageLoader.
   */
  public static void injectHttpConfig(IntegralTaskPresenter instance, ImageLoader cache) {
    instance.imageLoader = cache;
  }

  public static void injectAppManager(IntegralTaskPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
