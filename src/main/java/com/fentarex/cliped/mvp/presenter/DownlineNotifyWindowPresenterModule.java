/*
 * A Dagger factory that builds a new DownlineNotifyWindowPresenter on every get(). It passes the
 * service model and view into the constructor, then assigns five more dependencies straight into
 * the presenter's fields. Each provider is asked once per get(), so any scoping or sharing comes
 * from the providers, not from this class. Unlike DraftPresenterModule, it also supplies an
 * RxSchedulerProvider.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ServiceContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a DownlineNotifyWindowPresenter from its model and view, then sets its injected
 * fields. Each get() returns a new instance.
 */
public final class DownlineNotifyWindowPresenterModule implements Factory<DownlineNotifyWindowPresenter> {
  /**
   * All seven providers are stored as given and only called inside get(). A null provider fails on
   * the first get(), not when the factory is built.
   */
  private final Provider<ServiceContract.ServiceModel> modelProvider;

  private final Provider<ServiceContract.ServiceView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> schedulerProvider;

  public DownlineNotifyWindowPresenterModule(
      Provider<ServiceContract.ServiceModel> modelProvider,
      Provider<ServiceContract.ServiceView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> schedulerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DownlineNotifyWindowPresenter get() {
    // The model is resolved before the view, so a provider that depends on the order of calls sees
    // that order here.
    DownlineNotifyWindowPresenter presenter = new DownlineNotifyWindowPresenter(modelProvider.get(), viewProvider.get());
    // These fields are set only after the constructor returns, so the presenter's constructor sees
    // mErrorHandler, mApplication, mImageLoader, mAppManager and mSchedulerProvider as null. Any
    // use of them belongs in later lifecycle methods.
    presenter.mErrorHandler = errorHandlerProvider.get();
    presenter.mApplication = applicationProvider.get();
    presenter.mImageLoader = imageLoaderProvider.get();
    presenter.mAppManager = appManagerProvider.get();
    presenter.mSchedulerProvider = schedulerProvider.get();
    return presenter;
  }

  /**
   * A static entry point that does the same as the constructor, so callers can build the factory
   * without calling new.
   */
  public static DownlineNotifyWindowPresenterModule create(
      Provider<ServiceContract.ServiceModel> modelProvider,
      Provider<ServiceContract.ServiceView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> schedulerProvider) {
    return new DownlineNotifyWindowPresenterModule(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, schedulerProvider);
  }
}
