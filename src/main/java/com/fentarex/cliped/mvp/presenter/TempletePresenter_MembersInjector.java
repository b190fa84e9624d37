/*
 * Assigns five fields of an existing TempletePresenter. injectMembers delegates to injectFields,
 * which reads each stored provider once in a fixed order. Each value goes to a static setter that
 * writes one field directly. TempletePresenter_Factory calls these same static setters after
 * construction. Either path leaves errorHandler, application, imageLoader, appManager and
 * rxLifecycle assigned.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TempletePresenter_MembersInjector implements MembersInjector<TempletePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> clientConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> utilsProvider;

  /**
   * The five providers are stored unchecked. A null one throws only once injectFields reaches it.
   */
  public TempletePresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.appManagerProvider = appManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<TempletePresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider) {
    return new TempletePresenter_MembersInjector(errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider, utilsProvider);
  }

  @Override
  public void injectMembers(TempletePresenter instance) {
    // Only forwards, so injectFields can be called directly for the same result.
    injectFields(instance);
  }

  public void injectFields( TempletePresenter instance) {
    // The order is fixed. If a provider throws partway through, the fields already assigned keep
    // their new values and the rest stay as they were.
    setRxErrorHandler(instance, errorHandlerProvider.get());
    setApplication(instance, applicationProvider.get());
    setClientConfig(instance, clientConfigProvider.get());
    setAppManager(instance, appManagerProvider.get());
    setUtils(instance, utilsProvider.get());
  }

  public static void setRxErrorHandler(TempletePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void setApplication(TempletePresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * Writes the ImageLoader to imageLoader, a field whose name differs from this setter's.
   */
  public static void setClientConfig(TempletePresenter instance, ImageLoader clientConfig) {
    instance.imageLoader = clientConfig;
  }

  public static void setAppManager(TempletePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * Writes rxLifecycle, a field whose name differs from this setter's. A null value is stored
   * without complaint.
   */
  public static void setUtils(TempletePresenter instance, RxSchedulerProvider utils) {
    instance.rxLifecycle = utils;
  }
}
