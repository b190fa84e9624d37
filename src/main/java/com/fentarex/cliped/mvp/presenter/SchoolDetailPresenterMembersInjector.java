/*
 * Fills five fields of a SchoolDetailPresenter that has already been constructed. injectMembers
 * takes one value from each stored Provider and passes it to the matching static setter, and each
 * setter is a single field assignment. The factory in this package calls the same setters directly
 * right after construction. Values are fetched again on every injectMembers call, so injecting one
 * presenter twice overwrites its fields with whatever the providers return the second time.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SchoolDetailPresenterMembersInjector implements MembersInjector<SchoolDetailPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SchoolDetailPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  public static MembersInjector<SchoolDetailPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SchoolDetailPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  @Override
  public void injectMembers(SchoolDetailPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectCommonUtils(instance, commonUtilsProvider.get());
  }

  public static void injectErrorHandler(SchoolDetailPresenter instance,
      RxErrorHandler errorHandler) {
    // A plain assignment with no null check, so a null value from the provider is stored as it is.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(SchoolDetailPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(SchoolDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SchoolDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectCommonUtils(SchoolDetailPresenter instance,
      RxSchedulerProvider commonUtils) {
    // The RxSchedulerProvider is stored in the field rxTransformer, not in a field named after the
    // parameter. If that presenter field is renamed, this line must change with it.
    instance.rxTransformer = commonUtils;
  }
}
