/*
 * Assigns a DouCeImageResourceLibraryPresenter's four injected fields from providers.
 * injectMembers goes through injectPresenter, which reads each provider once and passes each value
 * to one static setter. DouCeImageResourceLibraryPresenterFactory calls the same static setters
 * directly after it constructs the presenter. The setters write the fields directly, so those
 * fields have to stay visible within this package.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DouCeImageResourceLibraryPresenterMembersInjector implements dagger.MembersInjector<DouCeImageResourceLibraryPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> rxLifecycleProvider;

  public DouCeImageResourceLibraryPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
    this.rxLifecycleProvider = rxLifecycleProvider;
  }

  public static dagger.MembersInjector<DouCeImageResourceLibraryPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> rxLifecycleProvider) {
    return new DouCeImageResourceLibraryPresenterMembersInjector(errorHandlerProvider, applicationProvider, appManagerProvider, rxLifecycleProvider);
  }

  @Override
  public void injectMembers(DouCeImageResourceLibraryPresenter instance) {
    // Forwards to injectPresenter; both paths inject the same four fields in the same order.
    injectPresenter(instance);
  }

  /**
   * Reads every provider on each call, so injecting one presenter twice replaces all four fields
   * with whatever the providers return at that time.
   */
  public void injectPresenter(DouCeImageResourceLibraryPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectRxLifecycle(instance, rxLifecycleProvider.get());
  }

  public static void injectErrorHandler(DouCeImageResourceLibraryPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(DouCeImageResourceLibraryPresenter instance,
      Application application) {
    instance.application = application;
  }

  public static void injectAppManager(DouCeImageResourceLibraryPresenter instance,
      com.jess.arms.integration.AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The parameter is named rxLifecycle but is stored in rxLifecycleHelper; the factory relies on
   * this same setter to fill that field.
   */
  public static void injectRxLifecycle(DouCeImageResourceLibraryPresenter instance,
      RxSchedulerProvider rxLifecycle) {
    instance.rxLifecycleHelper = rxLifecycle;
  }
}
