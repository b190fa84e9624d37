/*
 * Builds a DouCeLocalMusicResourceLibraryPresenter for Dagger from a content-list model and view
 * plus five injected dependencies. get() passes the stored providers to the static
 * providePresenter. That method constructs the presenter through newInstance, then applies the
 * static setters of DouCeLocalMusicResourceLibraryPresenterMembersInjector for the error handler,
 * application, image loader, app manager and scheduler provider. Each get() call creates a new
 * presenter and reads every provider exactly once.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ContentListContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DouCeLocalMusicResourceLibraryPresenterFactory implements dagger.internal.Factory<DouCeLocalMusicResourceLibraryPresenter> {
  private final Provider<ContentListContract.ContentListModel> modelProvider;

  private final Provider<ContentListContract.ContentListView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> rxLifecycleProvider;

  public DouCeLocalMusicResourceLibraryPresenterFactory(
      Provider<ContentListContract.ContentListModel> modelProvider,
      Provider<ContentListContract.ContentListView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.rxLifecycleProvider = rxLifecycleProvider;
  }

  @Override
  public DouCeLocalMusicResourceLibraryPresenter get() {
    // Delegates, so the factory instance and code that calls providePresenter directly share one
    // construction and injection order.
    return providePresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, rxLifecycleProvider);
  }

  public static DouCeLocalMusicResourceLibraryPresenterFactory create(
      Provider<ContentListContract.ContentListModel> modelProvider,
      Provider<ContentListContract.ContentListView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    // Works like the constructor: the providers are stored but not read, so nothing is built until
    // get() is called.
    return new DouCeLocalMusicResourceLibraryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, rxLifecycleProvider);
  }

  public static DouCeLocalMusicResourceLibraryPresenter newInstance(
      ContentListContract.ContentListModel model, ContentListContract.ContentListView view) {
    // Sets only model and view; the five injected fields stay unset until providePresenter runs
    // the setters.
    return new DouCeLocalMusicResourceLibraryPresenter(model, view);
  }

  public static DouCeLocalMusicResourceLibraryPresenter providePresenter(
      Provider<ContentListContract.ContentListModel> modelProvider,
      Provider<ContentListContract.ContentListView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    // Construction must come before injection because the setters write fields on an existing
    // instance; the model provider is read first, then the view provider.
    DouCeLocalMusicResourceLibraryPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    DouCeLocalMusicResourceLibraryPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    DouCeLocalMusicResourceLibraryPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    DouCeLocalMusicResourceLibraryPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    DouCeLocalMusicResourceLibraryPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // The RxSchedulerProvider value ends up in mSchedulerProvider through injectRxLifecycle; these
    // setters run in the same order as the members injector's injectPresenter.
    DouCeLocalMusicResourceLibraryPresenterMembersInjector.injectRxLifecycle(instance, rxLifecycleProvider.get());
    return instance;
  }
}
