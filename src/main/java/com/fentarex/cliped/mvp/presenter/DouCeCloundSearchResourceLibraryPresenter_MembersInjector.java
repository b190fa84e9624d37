/*
 * Sets the five injectable fields of an existing DouCeCloundSearchResourceLibraryPresenter. It
 * holds one provider per field. injectMembers reads each provider once per call and forwards the
 * value to a static setter that assigns the field directly. The presenter's factory reuses the
 * same static setters after constructor injection, so both paths write the same fields in the same
 * order. Unlike the CourseSchoolPresenter injector, it has no section list to set.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DouCeCloundSearchResourceLibraryPresenter_MembersInjector
    implements MembersInjector<DouCeCloundSearchResourceLibraryPresenter> {

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> cacheProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> utilsProvider;

  public DouCeCloundSearchResourceLibraryPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> cacheProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.appManagerProvider = appManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<DouCeCloundSearchResourceLibraryPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> cacheProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    return new DouCeCloundSearchResourceLibraryPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        cacheProvider,
        appManagerProvider,
        utilsProvider);
  }

  /**
   * Running this again on the same presenter replaces all five fields with new provider results. A
   * provider exception leaves the earlier fields set and the later ones unchanged.
   */
  @Override
  public void injectMembers(DouCeCloundSearchResourceLibraryPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectCache(instance, cacheProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectUtils(instance, utilsProvider.get());
  }

  public static void injectErrorHandler(DouCeCloundSearchResourceLibraryPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(DouCeCloundSearchResourceLibraryPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectCache(DouCeCloundSearchResourceLibraryPresenter instance, ImageLoader cache) {
    // The parameter is named cache, but the value ends up in imageLoader.
    instance.imageLoader = cache;
  }

  public static void injectAppManager(DouCeCloundSearchResourceLibraryPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectUtils(DouCeCloundSearchResourceLibraryPresenter instance, RxSchedulerProvider utils) {
    // The scheduler provider is stored in the field named rxLifecycleHelper.
    instance.rxLifecycleHelper = utils;
  }
}
