/*
 * Assigns five dependencies into an existing SearchPresenter. injectMembers takes one value from
 * each of its five stored Providers and passes it to a static setter that writes one presenter
 * field. SearchPresenterFactory calls the same setters directly after constructing the presenter.
 * Every injectMembers call fetches new values, so a repeated call replaces the earlier ones.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenterMembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SearchPresenterMembersInjector(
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

  public static MembersInjector<SearchPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SearchPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    // Runs in the same order as the factory's setter calls, so the two paths fill the fields
    // identically.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectCommonUtils(instance, commonUtilsProvider.get());
  }

  public static void injectErrorHandler(SearchPresenter instance, RxErrorHandler errorHandler) {
    // A single assignment with no null check; whatever the provider returns, including null, ends
    // up in the field.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(SearchPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader value is stored in the field imageLoader.
   */
  public static void injectImageLoader(SearchPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SearchPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectCommonUtils(SearchPresenter instance,
      RxSchedulerProvider commonUtils) {
    // The RxSchedulerProvider parameter is written to the field rxSchedulerProvider; the
    // presenter's field name must match this line.
    instance.rxSchedulerProvider = commonUtils;
  }
}
