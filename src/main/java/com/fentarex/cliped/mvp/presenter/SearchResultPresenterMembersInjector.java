/*
 * Writes five dependencies into a SearchResultPresenter after it exists. injectMembers pulls a
 * value from each stored Provider and hands it to a static setter, and each setter performs one
 * field assignment. SearchResultPresenterFactory calls the same static setters itself after
 * construction. Each injectMembers call fetches new values, so calling it again on the same
 * presenter overwrites the earlier ones.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchResultPresenterMembersInjector implements MembersInjector<SearchResultPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SearchResultPresenterMembersInjector(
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
   * Returns the MembersInjector interface type; the concrete class is reached only through this
   * method or its public constructor.
   */
  public static MembersInjector<SearchResultPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SearchResultPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  @Override
  public void injectMembers(SearchResultPresenter instance) {
    // Uses the same order as the factory's setter calls, so both routes leave the presenter's
    // fields in the same state.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectCommonUtils(instance, commonUtilsProvider.get());
  }

  public static void injectErrorHandler(SearchResultPresenter instance,
      RxErrorHandler errorHandler) {
    // A direct assignment with no null check, so null from the provider is stored unchanged.
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(SearchResultPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader value goes into the field imageLoader.
   */
  public static void injectImageLoader(SearchResultPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(SearchResultPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectCommonUtils(SearchResultPresenter instance,
      RxSchedulerProvider commonUtils) {
    // The scheduler provider goes into rxSchedulerProvider, and renaming that presenter field
    // needs a matching edit here.
    instance.rxSchedulerProvider = commonUtils;
  }
}
