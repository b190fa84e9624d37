/*
 * Fills the five injectable fields of an already built FrontSetPresenter. An instance holds one
 * Provider per field, and injectMembers forwards to injectFields, which asks each provider once
 * and passes the result to a matching static setter. FrontSetPresenterFactory calls the same
 * static setters after constructing a presenter, so both paths write the fields in one order:
 * error handler, application, image loader, app manager, scheduler provider.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrontSetPresenterMembersInjector implements MembersInjector<FrontSetPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> userUtilsProvider;

  public FrontSetPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> userUtilsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
    this.userUtilsProvider = userUtilsProvider;
  }

  public static MembersInjector<FrontSetPresenter> create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> userUtilsProvider) {
    return new FrontSetPresenterMembersInjector(errorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  /**
   * Dagger's MembersInjector entry point; calling it again on the same presenter overwrites every
   * field with fresh provider results.
   */
  @Override
  public void injectMembers(FrontSetPresenter instance) {
    injectFields(instance);
  }

  /**
   * If a provider throws partway through, fields written before it keep their new values and later
   * ones stay as they were.
   */
  public void injectFields(FrontSetPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectHttpConfig(instance, httpConfigProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectUserUtils(instance, userUtilsProvider.get());
  }

  /**
   * Writes the field directly, so mErrorHandler must stay visible inside this package; there is no
   * null check, and a null argument is stored as given.
   */
  public static void injectErrorHandler(FrontSetPresenter instance,
      RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(FrontSetPresenter instance, Application application) {
    instance.mApplication = application;
  }

  /**
   * The ImageLoader arrives as a parameter named cache and is stored in mImageLoader.
   */
  public static void injectHttpConfig(FrontSetPresenter instance, ImageLoader cache) {
    instance.mImageLoader = cache;
  }

  public static void injectAppManager(FrontSetPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  /**
   * Stores the RxSchedulerProvider in mSchedulerProvider; a later call replaces the earlier value.
   */
  public static void injectUserUtils(FrontSetPresenter instance, RxSchedulerProvider commonHelper) {
    instance.mSchedulerProvider = commonHelper;
  }
}
