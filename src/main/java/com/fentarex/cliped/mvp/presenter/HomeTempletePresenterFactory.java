/*
 * Creates HomeTempletePresenter objects for Dagger, built on a TagListModel and TagListView. The
 * factory holds seven providers, and get() goes through createPresenter to the static
 * newHomeTempletePresenter. That method resolves model and view for the constructor, then the five
 * remaining values, writing each through a static setter of HomeTempletePresenterMembersInjector.
 * Nothing is cached, so every get() call constructs and fills a new presenter.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.TagListContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeTempletePresenterFactory implements Factory<HomeTempletePresenter> {
  /**
   * Resolved once per presenter, together with viewProvider, as a constructor argument.
   */
  private final Provider<TagListContract.TagListModel> modelProvider;

  private final Provider<TagListContract.TagListView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the ImageLoader that ends up in the presenter's imageLoader field.
   */
  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Supplies the RxSchedulerProvider that ends up in commonHelper.
   */
  private final Provider<RxSchedulerProvider> userUtilsProvider;

  public HomeTempletePresenterFactory(Provider<TagListContract.TagListModel> modelProvider,
      Provider<TagListContract.TagListView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> userUtilsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
    this.userUtilsProvider = userUtilsProvider;
  }

  /**
   * Dagger's request hook; it delegates without storing the result.
   */
  @Override
  public HomeTempletePresenter get() {
    return createPresenter();
  }

  /**
   * Instance form of newHomeTempletePresenter that uses this factory's own providers.
   */
  public HomeTempletePresenter createPresenter() {
    return newHomeTempletePresenter(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  public static HomeTempletePresenter newHomeTempletePresenter(
      Provider<TagListContract.TagListModel> modelProvider,
      Provider<TagListContract.TagListView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> userUtilsProvider) {
    // The constructor needs model and view, so they are resolved before any field write; the
    // injected fields can only be set on the finished object.
    HomeTempletePresenter presenter = new HomeTempletePresenter(modelProvider.get(), viewProvider.get());
    // Static setters are used, so no members injector object has to exist; a provider that throws
    // from here on leaves the presenter unreturned.
    HomeTempletePresenterMembersInjector.injectErrorHandler(presenter, rxErrorHandlerProvider.get());
    HomeTempletePresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
    HomeTempletePresenterMembersInjector.injectHttpConfig(presenter, httpConfigProvider.get());
    HomeTempletePresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
    HomeTempletePresenterMembersInjector.injectUserUtils(presenter, userUtilsProvider.get());
    // The presenter is returned only after all five fields are written.
    return presenter;
  }

  /**
   * Stores the providers in a new factory; none is resolved until get().
   */
  public static HomeTempletePresenterFactory create(
      Provider<TagListContract.TagListModel> modelProvider,
      Provider<TagListContract.TagListView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> userUtilsProvider) {
    return new HomeTempletePresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  /**
   * Uses the constructor only; errorHandler, application, imageLoader, appManager and commonHelper
   * are not assigned here.
   */
  public static HomeTempletePresenter newInstance(TagListContract.TagListModel model,
      TagListContract.TagListView view) {
    return new HomeTempletePresenter(model, view);
  }
}
