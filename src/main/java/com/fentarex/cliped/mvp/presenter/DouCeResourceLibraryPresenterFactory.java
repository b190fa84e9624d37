/*
 * Produces DouCeResourceLibraryPresenter instances backed by a top-bar model and view. The
 * constructor receives only those two. The error handler, application, image loader and app
 * manager are set on the new object afterwards, so the presenter constructor cannot use them yet.
 * Each get() builds a new presenter and calls every provider once.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.TopBarContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a DouCeResourceLibraryPresenter from its model and view, then sets its injected
 * fields. Each get() returns a new instance.
 */
public final class DouCeResourceLibraryPresenterFactory implements Factory<DouCeResourceLibraryPresenter> {
  private final Provider<TopBarContract.TopBarModel> modelProvider;

  private final Provider<TopBarContract.TopBarView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Stores the six providers without checking them; a null one fails with a NullPointerException
   * only when get() first reaches it.
   */
  public DouCeResourceLibraryPresenterFactory(
      Provider<TopBarContract.TopBarModel> modelProvider,
      Provider<TopBarContract.TopBarView> viewProvider,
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
  public DouCeResourceLibraryPresenter get() {
    // The model provider is called before the view provider because Java evaluates arguments left
    // to right.
    DouCeResourceLibraryPresenter presenter = new DouCeResourceLibraryPresenter(modelProvider.get(), viewProvider.get());
    // Four field assignments follow construction; these fields must remain non-private and visible
    // to this package.
    presenter.mErrorHandler = errorHandlerProvider.get();
    presenter.mApplication = applicationProvider.get();
    presenter.mImageLoader = imageLoaderProvider.get();
    presenter.mAppManager = appManagerProvider.get();
    return presenter;
  }

  /**
   * Same as calling the constructor directly; it caches nothing.
   */
  public static DouCeResourceLibraryPresenterFactory create(
      Provider<TopBarContract.TopBarModel> modelProvider,
      Provider<TopBarContract.TopBarView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new DouCeResourceLibraryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
