/*
 * Fills five fields of a SearchTagPresenter that has already been constructed. injectMembers reads
 * one value from each stored Provider and passes it to a static setter, and each setter is one
 * field assignment. SearchTagPresenterFactory calls these setters directly after construction.
 * Values are fetched on every injectMembers call, so injecting twice replaces the first set.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchTagPresenterMembersInjector implements MembersInjector<SearchTagPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SearchTagPresenterMembersInjector(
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

  /**
   * Returns the MembersInjector interface; callers that only need injectMembers never depend on
   * the concrete type.
   */
  public static MembersInjector<SearchTagPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SearchTagPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  @Override
  public void injectMembers(SearchTagPresenter instance) {
    // Uses the same order as the factory's static calls, so a presenter ends up the same whichever
    // path filled it.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectCommonUtils(instance, commonUtilsProvider.get());
  }

  public static void injectErrorHandler(SearchTagPresenter instance,
      RxErrorHandler errorHandler) {
    // No null check is made; the provider's result, null or not, is written straight into the
    // field.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(SearchTagPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader value is kept in the field imageLoader.
   */
  public static void injectImageLoader(SearchTagPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SearchTagPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectCommonUtils(SearchTagPresenter instance,
      RxSchedulerProvider commonUtils) {
    // The RxSchedulerProvider is stored in rxSchedulerProvider, a field name on the presenter that
    // this line must follow.
    instance.rxSchedulerProvider = commonUtils;
  }
}
