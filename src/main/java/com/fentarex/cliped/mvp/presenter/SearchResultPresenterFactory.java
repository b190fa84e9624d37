/*
 * Builds SearchResultPresenter objects, with HomeWaterFallContract's Model and View as constructor
 * arguments rather than search-specific types. After construction, the error handler, application,
 * image loader, app manager and scheduler provider are written into the presenter through
 * SearchResultPresenterMembersInjector's static setters. get goes through createPresenter to the
 * static createPresenterFromProviders. The static create builds the factory itself, and
 * newInstance constructs a presenter without the field step. Only the final provider references
 * are held, so every get call yields a new presenter.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchResultPresenterFactory implements Factory<SearchResultPresenter> {
  /**
   * The model and view are typed by HomeWaterFallContract, so whatever binds that contract for the
   * graph also supplies this presenter.
   */
  private final Provider<HomeWaterFallContract.Model> modelProvider;

  private final Provider<HomeWaterFallContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SearchResultPresenterFactory(
      Provider<HomeWaterFallContract.Model> modelProvider,
      Provider<HomeWaterFallContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  @Override
  public SearchResultPresenter get() {
    return createPresenter();
  }

  public SearchResultPresenter createPresenter() {
    return createPresenterFromProviders(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  public static SearchResultPresenter createPresenterFromProviders(final Provider<HomeWaterFallContract.Model> modelProvider, final Provider<HomeWaterFallContract.View> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider, final Provider<Application> applicationProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<AppManager> appManagerProvider, final Provider<RxSchedulerProvider> commonUtilsProvider) {
    // Both constructor arguments are resolved here, before any field setter runs, so the
    // constructor body cannot see the injected fields.
    SearchResultPresenter instance = new SearchResultPresenter(modelProvider.get(), viewProvider.get());
    // Five setter calls follow in fixed order. A provider that throws stops the sequence, and no
    // presenter is returned.
    SearchResultPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SearchResultPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SearchResultPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SearchResultPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    SearchResultPresenterMembersInjector.injectCommonUtils(instance, commonUtilsProvider.get());
    return instance;
  }

  public static SearchResultPresenterFactory create(
      Provider<HomeWaterFallContract.Model> modelProvider,
      Provider<HomeWaterFallContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SearchResultPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  /**
   * Builds the presenter without calling the field setters, so those five fields stay as the
   * constructor left them.
   */
  public static SearchResultPresenter newInstance(HomeWaterFallContract.Model model,
      HomeWaterFallContract.View rootView) {
    return new SearchResultPresenter(model, rootView);
  }
}
