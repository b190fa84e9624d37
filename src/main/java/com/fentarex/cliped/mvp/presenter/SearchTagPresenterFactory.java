/*
 * Builds SearchTagPresenter objects from seven javax.inject Providers. TagSearchContract's Model
 * and View are passed to the constructor, and then the error handler, application, image loader,
 * app manager and scheduler provider are assigned through SearchTagPresenterMembersInjector's
 * static setters. get calls createPresenter, which hands the stored providers to the static
 * createPresenterFromProviders. The static create builds a factory from providers, and newInstance
 * constructs a presenter without field injection. No state beyond the final provider references is
 * kept, so each get produces a new presenter.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.TagSearchContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchTagPresenterFactory implements Factory<SearchTagPresenter> {
  /**
   * The Model and View are typed by TagSearchContract, so that contract must be bound in the graph
   * that uses this factory.
   */
  private final Provider<TagSearchContract.Model> modelProvider;

  private final Provider<TagSearchContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SearchTagPresenterFactory(
      Provider<TagSearchContract.Model> modelProvider,
      Provider<TagSearchContract.View> viewProvider,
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
  public SearchTagPresenter get() {
    return createPresenter();
  }

  public SearchTagPresenter createPresenter() {
    return createPresenterFromProviders(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  public static SearchTagPresenter createPresenterFromProviders(final Provider<TagSearchContract.Model> modelProvider, final Provider<TagSearchContract.View> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider, final Provider<Application> applicationProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<AppManager> appManagerProvider, final Provider<RxSchedulerProvider> commonUtilsProvider) {
    // The constructor gets only the model and view, so it runs before the injected fields are
    // filled and cannot read them.
    SearchTagPresenter instance = new SearchTagPresenter(modelProvider.get(), viewProvider.get());
    // The setters follow a fixed order, ending with the scheduler provider. If a provider throws,
    // the partly filled presenter is never returned.
    SearchTagPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SearchTagPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SearchTagPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SearchTagPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    SearchTagPresenterMembersInjector.injectCommonUtils(instance, commonUtilsProvider.get());
    return instance;
  }

  public static SearchTagPresenterFactory create(Provider<TagSearchContract.Model> modelProvider,
      Provider<TagSearchContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SearchTagPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  /**
   * Does no field injection, so the five injected fields keep the values the constructor left
   * them.
   */
  public static SearchTagPresenter newInstance(TagSearchContract.Model model,
      TagSearchContract.View rootView) {
    return new SearchTagPresenter(model, rootView);
  }
}
