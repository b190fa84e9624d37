/*
 * Builds IntegralTaskPresenter objects for Dagger from an IntegralTaskContract model and view plus
 * four shared dependencies. get() goes through createPresenter to the static
 * newIntegralTaskPresenter, which resolves model and view for the constructor. It then writes the
 * error handler, Application, ImageLoader and AppManager through the static setters of
 * IntegralTaskPresenterMembersInjector. No RxSchedulerProvider is supplied or injected here.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.IntegralTaskContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IntegralTaskPresenterFactory implements Factory<IntegralTaskPresenter> {
  private final Provider<IntegralTaskContract.Model> modelProvider;

  private final Provider<IntegralTaskContract.View> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the ImageLoader later stored in the presenter's imageLoader field.
   */
  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  public IntegralTaskPresenterFactory(Provider<IntegralTaskContract.Model> modelProvider,
      Provider<IntegralTaskContract.View> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Delegates on each request; presenters are not cached, so each call returns a new one.
   */
  @Override
  public IntegralTaskPresenter get() {
    return createPresenter();
  }

  /**
   * Instance form of newIntegralTaskPresenter that passes this factory's six providers.
   */
  public IntegralTaskPresenter createPresenter() {
    return newIntegralTaskPresenter(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider);
  }

  public static IntegralTaskPresenter newIntegralTaskPresenter(
      Provider<IntegralTaskContract.Model> modelProvider,
      Provider<IntegralTaskContract.View> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider) {
    // Model and view are resolved first because the constructor takes them; the field writes
    // follow on the built object.
    IntegralTaskPresenter presenter = new IntegralTaskPresenter(modelProvider.get(), viewProvider.get());
    // Calls the static setter directly, so no IntegralTaskPresenterMembersInjector instance is
    // created.
    IntegralTaskPresenterMembersInjector.injectErrorHandler(presenter, rxErrorHandlerProvider.get());
    IntegralTaskPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
    IntegralTaskPresenterMembersInjector.injectHttpConfig(presenter, httpConfigProvider.get());
    // If any of the four get() calls throws, the method exits without returning and the presenter
    // is discarded.
    IntegralTaskPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
    return presenter;
  }

  /**
   * Stores the six providers in a new factory without resolving them.
   */
  public static IntegralTaskPresenterFactory create(Provider<IntegralTaskContract.Model> modelProvider,
      Provider<IntegralTaskContract.View> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider) {
    return new IntegralTaskPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider);
  }

  /**
   * Leaves errorHandler, application, imageLoader and appManager as the constructor left them.
   */
  public static IntegralTaskPresenter newInstance(IntegralTaskContract.Model model,
      IntegralTaskContract.View view) {
    // Needs no factory instance; model and view are used exactly as passed.
    return new IntegralTaskPresenter(model, view);
  }
}
