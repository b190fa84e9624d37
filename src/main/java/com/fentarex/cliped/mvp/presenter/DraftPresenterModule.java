/*
 * A Dagger factory that builds a new DraftPresenter on every get(). It passes the draft model and
 * view to the constructor, then writes the error handler, application, image loader and app
 * manager into public fields. Each provider is queried once per get(), and no instance is cached
 * here.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.DraftContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a DraftPresenter from its model and view, then sets its injected fields. Each get()
 * returns a new instance.
 */
public final class DraftPresenterModule implements Factory<DraftPresenter> {
  /**
   * The model and view providers feed the constructor; the other four feed field assignments after
   * construction.
   */
  private final Provider<DraftContract.Model> modelProvider;

  private final Provider<DraftContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public DraftPresenterModule(
      Provider<DraftContract.Model> modelProvider,
      Provider<DraftContract.View> viewProvider,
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
  public DraftPresenter get() {
    // The model is fetched before the view, and both are in place before any injected field is.
    DraftPresenter presenter = new DraftPresenter(modelProvider.get(), viewProvider.get());
    // These assignments run after the constructor, so DraftPresenter's constructor cannot rely on
    // these four fields.
    presenter.mErrorHandler = errorHandlerProvider.get();
    presenter.mApplication = applicationProvider.get();
    presenter.mImageLoader = imageLoaderProvider.get();
    presenter.mAppManager = appManagerProvider.get();
    return presenter;
  }

  /**
   * Same as calling the constructor with the same providers.
   */
  public static DraftPresenterModule create(
      Provider<DraftContract.Model> modelProvider,
      Provider<DraftContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new DraftPresenterModule(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
