/*
 * Builds a fully wired AEDetailPresenter for Dagger. get() passes the seven stored providers to
 * the static providePresenter. That method first constructs the presenter from the model and view
 * through newInstance, then fills its other five dependencies through
 * AEDetailPresenterMembersInjector setters. Every get() call constructs a new presenter and reads
 * each provider once. The static create and newInstance let component code build the factory, or
 * the bare presenter, without going through get().
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.AeDetailContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AEDetailPresenterFactory implements dagger.internal.Factory<AEDetailPresenter> {
  private final Provider<AeDetailContract.Model> modelProvider;

  private final Provider<AeDetailContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> rxLifecycleProvider;

  public AEDetailPresenterFactory(Provider<AeDetailContract.Model> modelProvider,
      Provider<AeDetailContract.View> viewProvider,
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
  public AEDetailPresenter get() {
    // Delegates to the static builder so the construction and injection order lives in one place;
    // each call yields a new presenter.
    return providePresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, rxLifecycleProvider);
  }

  public static AEDetailPresenterFactory create(Provider<AeDetailContract.Model> modelProvider,
      Provider<AeDetailContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    return new AEDetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, rxLifecycleProvider);
  }

  /**
   * Sets only what the constructor takes; the error handler, application, image loader, app
   * manager and scheduler provider stay unset until providePresenter applies the setters.
   */
  public static AEDetailPresenter newInstance(AeDetailContract.Model model, AeDetailContract.View view) {
    return new AEDetailPresenter(model, view);
  }

  public static AEDetailPresenter providePresenter(Provider<AeDetailContract.Model> modelProvider,
      Provider<AeDetailContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.http.imageloader.ImageLoader> imageLoaderProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    // The instance must exist before the setters can run, so construction comes first; the model
    // provider is read before the view provider.
    AEDetailPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    AEDetailPresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    AEDetailPresenterMembersInjector.setApplication(instance, applicationProvider.get());
    // The ImageLoader provider's value goes to setRepositoryManager, and the scheduler provider's
    // value goes to setAppHelper below; what each setter stores is decided by
    // AEDetailPresenterMembersInjector.
    AEDetailPresenterMembersInjector.setRepositoryManager(instance, imageLoaderProvider.get());
    AEDetailPresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    AEDetailPresenterMembersInjector.setAppHelper(instance, rxLifecycleProvider.get());
    return instance;
  }
}
