/*
 * Assigns a DouCeLocalMusicResourceLibraryPresenter's five injected fields: mErrorHandler,
 * mApplication, mImageLoader, mAppManager and mSchedulerProvider. injectMembers delegates to
 * injectPresenter, which reads each provider once and passes each value to a static setter.
 * DouCeLocalMusicResourceLibraryPresenterFactory calls the same setters right after constructing
 * the presenter, so both paths fill the fields in the same order. The setters assign the fields
 * directly, which requires them to be visible within this package.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DouCeLocalMusicResourceLibraryPresenterMembersInjector implements dagger.MembersInjector<DouCeLocalMusicResourceLibraryPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> rxLifecycleProvider;

  public DouCeLocalMusicResourceLibraryPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.rxLifecycleProvider = rxLifecycleProvider;
  }

  public static dagger.MembersInjector<DouCeLocalMusicResourceLibraryPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    return new DouCeLocalMusicResourceLibraryPresenterMembersInjector(errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, rxLifecycleProvider);
  }

  @Override
  public void injectMembers(DouCeLocalMusicResourceLibraryPresenter instance) {
    // Forwards to injectPresenter; no field is set in this method itself.
    injectPresenter(instance);
  }

  /**
   * The order is fixed: error handler, application, image loader, app manager, scheduler provider.
   * Calling it again overwrites all five with whatever the providers return at that time.
   */
  public void injectPresenter(DouCeLocalMusicResourceLibraryPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectRxLifecycle(instance, rxLifecycleProvider.get());
  }

  public static void injectErrorHandler(DouCeLocalMusicResourceLibraryPresenter instance,
      RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(DouCeLocalMusicResourceLibraryPresenter instance,
      Application application) {
    instance.mApplication = application;
  }

  /**
   * Stores the value in mImageLoader as given, with no null check, so a null from the provider is
   * stored unchanged.
   */
  public static void injectImageLoader(DouCeLocalMusicResourceLibraryPresenter instance,
      com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(DouCeLocalMusicResourceLibraryPresenter instance,
      com.jess.arms.integration.AppManager appManager) {
    instance.mAppManager = appManager;
  }

  /**
   * The parameter is named rxLifecycle but is stored in mSchedulerProvider, so code that reads the
   * scheduler through that field receives this value.
   */
  public static void injectRxLifecycle(DouCeLocalMusicResourceLibraryPresenter instance,
      RxSchedulerProvider rxLifecycle) {
    instance.mSchedulerProvider = rxLifecycle;
  }
}
