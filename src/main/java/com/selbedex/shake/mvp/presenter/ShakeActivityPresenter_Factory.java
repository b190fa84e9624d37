/*
 * Builds ShakeActivityPresenter from six providers: the model and view go to the constructor, and
 * the error handler, Application, image loader and app manager are then set through the members
 * injector's static methods. create and the constructor only store the providers, and nothing is
 * fetched until get(). Each get() builds a brand-new presenter, so single-instance behavior
 * depends on the caller wrapping this factory, as the component does with DoubleCheck.
 */
package com.selbedex.shake.mvp.presenter;

import android.app.Application;

import com.selbedex.shake.mvp.contract.ShakeActivityContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShakeActivityPresenter_Factory implements Factory<ShakeActivityPresenter> {
  /**
   * Typed as the contract's Model, so the component passes its ShakeActivityModel provider in
   * through an unchecked raw cast.
   */
  private final Provider<ShakeActivityContract.Model> modelProvider;

  private final Provider<ShakeActivityContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public ShakeActivityPresenter_Factory(
      Provider<ShakeActivityContract.Model> modelProvider,
      Provider<ShakeActivityContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public ShakeActivityPresenter get() {
    return createInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  public static ShakeActivityPresenter_Factory create(
      Provider<ShakeActivityContract.Model> modelProvider,
      Provider<ShakeActivityContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new ShakeActivityPresenter_Factory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  /**
   * Runs the constructor only: the four injected fields stay null unless the caller later runs
   * ShakeActivityPresenter_MembersInjector or its static setters.
   */
  public static ShakeActivityPresenter newShakeActivityPresenter(
      ShakeActivityContract.Model model, ShakeActivityContract.View rootView) {
    return new ShakeActivityPresenter(model, rootView);
  }

  public static ShakeActivityPresenter createInstance(
      Provider<ShakeActivityContract.Model> modelProvider,
      Provider<ShakeActivityContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // The model provider is asked before the view provider. With the component's memoized model
    // this yields the same model each time, and InstanceFactory yields the bound view.
    ShakeActivityPresenter instance =
        new ShakeActivityPresenter(modelProvider.get(), viewProvider.get());
    // Field injection runs only after construction, so neither constructor can use these four
    // fields. If a provider throws here, the partly built presenter is never returned.
    ShakeActivityPresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    ShakeActivityPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    ShakeActivityPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    ShakeActivityPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }
}
