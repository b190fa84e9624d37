/*
 * Builds SearchPresenter objects from seven javax.inject Providers. EmptyContract's Model and View
 * are passed to the constructor, and five more values are then assigned through the static setters
 * of SearchPresenterMembersInjector. get delegates to createPresenter, which passes the stored
 * providers to the static createPresenterFromProviders. The static create only wraps providers,
 * and newInstance skips field injection. Nothing but final provider references is held, so each
 * get makes a new presenter and resolves each provider once.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.EmptyContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  /**
   * The Model and View providers are typed to EmptyContract, so the graph must bind those
   * interfaces for this screen.
   */
  private final Provider<EmptyContract.Model> modelProvider;

  private final Provider<EmptyContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SearchPresenterFactory(
      Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View> viewProvider,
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
  public SearchPresenter get() {
    return createPresenter();
  }

  public SearchPresenter createPresenter() {
    return createPresenterFromProviders(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  public static SearchPresenter createPresenterFromProviders(final Provider<EmptyContract.Model> modelProvider, final Provider<EmptyContract.View> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider, final Provider<Application> applicationProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<AppManager> appManagerProvider, final Provider<RxSchedulerProvider> commonUtilsProvider) {
    // Construction comes before any setter call, so the injected fields are unavailable inside the
    // SearchPresenter constructor.
    SearchPresenter instance = new SearchPresenter(modelProvider.get(), viewProvider.get());
    // The setters run in a fixed order, ending with the scheduler provider. If a provider throws
    // partway through, the partly filled presenter is never returned.
    SearchPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SearchPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SearchPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SearchPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    SearchPresenterMembersInjector.injectCommonUtils(instance, commonUtilsProvider.get());
    return instance;
  }

  public static SearchPresenterFactory create(Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SearchPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  /**
   * Does no field injection, so the five injected fields keep whatever the constructor gave them.
   */
  public static SearchPresenter newInstance(EmptyContract.Model model,
      EmptyContract.View rootView) {
    return new SearchPresenter(model, rootView);
  }
}
