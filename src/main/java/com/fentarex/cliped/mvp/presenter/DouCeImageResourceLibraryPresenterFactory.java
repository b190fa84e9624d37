/*
 * Builds a DouCeImageResourceLibraryPresenter for Dagger from an image-tag model and view plus
 * four injected dependencies. get() passes the stored providers to the static providePresenter.
 * That method constructs the presenter through newInstance, then assigns the error handler,
 * application, app manager and scheduler provider through the static inject methods of
 * DouCeImageResourceLibraryPresenterMembersInjector. Each get() call creates a new presenter and
 * reads every provider once.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.ImageTagContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DouCeImageResourceLibraryPresenterFactory implements dagger.internal.Factory<DouCeImageResourceLibraryPresenter> {
  private final Provider<ImageTagContract.ImageTagModel> modelProvider;

  private final Provider<ImageTagContract.ImageTagView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> rxLifecycleProvider;

  public DouCeImageResourceLibraryPresenterFactory(
      Provider<ImageTagContract.ImageTagModel> modelProvider,
      Provider<ImageTagContract.ImageTagView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
    this.rxLifecycleProvider = rxLifecycleProvider;
  }

  @Override
  public DouCeImageResourceLibraryPresenter get() {
    // A new presenter is built on every call; the factory keeps only the providers, not any
    // presenter.
    return providePresenter(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider, rxLifecycleProvider);
  }

  public static DouCeImageResourceLibraryPresenterFactory create(
      Provider<ImageTagContract.ImageTagModel> modelProvider,
      Provider<ImageTagContract.ImageTagView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    return new DouCeImageResourceLibraryPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider, rxLifecycleProvider);
  }

  public static DouCeImageResourceLibraryPresenter newInstance(
      ImageTagContract.ImageTagModel model, ImageTagContract.ImageTagView view) {
    // Only model and view are set here; the four injected fields stay unset until providePresenter
    // fills them.
    return new DouCeImageResourceLibraryPresenter(model, view);
  }

  public static DouCeImageResourceLibraryPresenter providePresenter(
      Provider<ImageTagContract.ImageTagModel> modelProvider,
      Provider<ImageTagContract.ImageTagView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    // Construct first, then inject, because the inject methods write fields on an existing
    // instance. Values are read in parameter order: model, view, error handler, application, app
    // manager, then scheduler provider.
    DouCeImageResourceLibraryPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    DouCeImageResourceLibraryPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    DouCeImageResourceLibraryPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    DouCeImageResourceLibraryPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // The RxSchedulerProvider value is stored in the presenter's rxLifecycleHelper field by
    // injectRxLifecycle.
    DouCeImageResourceLibraryPresenterMembersInjector.injectRxLifecycle(instance, rxLifecycleProvider.get());
    return instance;
  }
}
