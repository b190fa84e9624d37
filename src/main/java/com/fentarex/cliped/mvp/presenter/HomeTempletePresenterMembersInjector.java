/*
 * Sets the five injectable fields of a HomeTempletePresenter that already exists. Providers for
 * each field are kept, and injectMembers passes straight to injectFields, which resolves each
 * provider once and hands the value to a static setter. HomeTempletePresenterFactory calls the
 * same static setters after construction, so both routes fill errorHandler, application,
 * imageLoader, appManager and commonHelper in that order.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeTempletePresenterMembersInjector implements MembersInjector<HomeTempletePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> userUtilsProvider;

  public HomeTempletePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> userUtilsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
    this.userUtilsProvider = userUtilsProvider;
  }

  /**
   * Static factory for Dagger; each call yields a new injector that holds only the providers.
   */
  public static MembersInjector<HomeTempletePresenter> create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> userUtilsProvider) {
    return new HomeTempletePresenterMembersInjector(errorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  /**
   * Running this twice on one presenter overwrites all five fields with fresh provider results.
   */
  @Override
  public void injectMembers(HomeTempletePresenter instance) {
    injectFields(instance);
  }

  /**
   * If a provider throws midway, fields set before it keep their new values and later ones stay as
   * they were.
   */
  public void injectFields(HomeTempletePresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectHttpConfig(instance, httpConfigProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectUserUtils(instance, userUtilsProvider.get());
  }

  /**
   * Direct assignment, so the target field must remain accessible from this package; null is
   * stored as given.
   */
  public static void injectErrorHandler(HomeTempletePresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(HomeTempletePresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader, named cache here, goes into imageLoader.
   */
  public static void injectHttpConfig(HomeTempletePresenter instance, ImageLoader cache) {
    instance.imageLoader = cache;
  }

  public static void injectAppManager(HomeTempletePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The RxSchedulerProvider is stored in commonHelper, replacing any earlier value.
   */
  public static void injectUserUtils(HomeTempletePresenter instance,
      RxSchedulerProvider commonHelper) {
    instance.commonHelper = commonHelper;
  }
}
