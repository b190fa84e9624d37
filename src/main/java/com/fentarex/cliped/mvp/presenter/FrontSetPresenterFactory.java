/*
 * Builds FrontSetPresenter objects for Dagger, with one Provider per dependency. Each get() call
 * goes through createPresenter to the static newFrontSetPresenter. That method resolves the
 * ResourceModel and ResourceView to call the constructor. It then resolves the other five values
 * and writes each into the new presenter through the static setters of
 * FrontSetPresenterMembersInjector. The factory keeps no presenter, so every get() yields a new
 * one, and newInstance builds one from model and view without the field step.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ResourceContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FrontSetPresenterFactory implements Factory<FrontSetPresenter> {
  /**
   * Resolved once per presenter, together with viewProvider, as a constructor argument.
   */
  private final Provider<ResourceContract.ResourceModel> modelProvider;

  private final Provider<ResourceContract.ResourceView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the ImageLoader that newFrontSetPresenter stores in the presenter's mImageLoader
   * field.
   */
  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Supplies the RxSchedulerProvider that ends up in mSchedulerProvider.
   */
  private final Provider<RxSchedulerProvider> userUtilsProvider;

  public FrontSetPresenterFactory(Provider<ResourceContract.ResourceModel> modelProvider,
      Provider<ResourceContract.ResourceView> viewProvider,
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
   * Dagger calls this for each FrontSetPresenter request; it only delegates, so nothing is cached
   * here.
   */
  @Override
  public FrontSetPresenter get() {
    return createPresenter();
  }

  public FrontSetPresenter createPresenter() {
    return newFrontSetPresenter(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  public static FrontSetPresenter newFrontSetPresenter(
      Provider<ResourceContract.ResourceModel> modelProvider,
      Provider<ResourceContract.ResourceView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> userUtilsProvider) {
    // Model and view are resolved first because the constructor takes them; the injected fields
    // can only be written once the object exists.
    FrontSetPresenter presenter = new FrontSetPresenter(modelProvider.get(), viewProvider.get());
    // The static setters are called directly, so no FrontSetPresenterMembersInjector instance is
    // needed; if any provider throws from here on, the half-filled presenter is never returned.
    FrontSetPresenterMembersInjector.injectErrorHandler(presenter, rxErrorHandlerProvider.get());
    FrontSetPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
    FrontSetPresenterMembersInjector.injectHttpConfig(presenter, httpConfigProvider.get());
    FrontSetPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
    FrontSetPresenterMembersInjector.injectUserUtils(presenter, userUtilsProvider.get());
    return presenter;
  }

  /**
   * Only wraps the providers in a new factory; nothing is resolved until get() is called.
   */
  public static FrontSetPresenterFactory create(
      Provider<ResourceContract.ResourceModel> modelProvider,
      Provider<ResourceContract.ResourceView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> userUtilsProvider) {
    return new FrontSetPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  /**
   * Builds the presenter from the constructor alone; none of the five injected fields is assigned
   * here.
   */
  public static FrontSetPresenter newInstance(ResourceContract.ResourceModel model,
      ResourceContract.ResourceView view) {
    return new FrontSetPresenter(model, view);
  }
}
