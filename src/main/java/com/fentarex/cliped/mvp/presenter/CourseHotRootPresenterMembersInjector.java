/*
 * Injects four fields into a CourseHotRootPresenter that was built elsewhere, fetching each value
 * from its provider at injection time. The static setters are the same ones
 * CourseHotRootPresenterFactory calls right after construction, so both paths write identical
 * fields in the same order.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CourseHotRootPresenterMembersInjector implements MembersInjector<CourseHotRootPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  public CourseHotRootPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Static counterpart of the constructor; it returns the injector as the MembersInjector
   * interface.
   */
  public static MembersInjector<CourseHotRootPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider) {
    return new CourseHotRootPresenterMembersInjector(errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(CourseHotRootPresenter instance) {
    injectFields(instance);
  }

  /**
   * Resolves the providers in a fixed order on every call, so repeated injection overwrites the
   * fields. A throwing provider stops the sequence and leaves the earlier fields already set.
   */
  public void injectFields(CourseHotRootPresenter instance) {
    com.fentarex.cliped.mvp.presenter.CourseHotRootPresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotRootPresenterMembersInjector.setApplication(instance, applicationProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotRootPresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotRootPresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes the field directly, with no null check; this requires the field to be visible within
   * this package.
   */
  public static void setErrorHandler(CourseHotRootPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void setApplication(CourseHotRootPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader value is stored in the imageLoader field.
   */
  public static void setRepositoryManager(CourseHotRootPresenter instance,
      ImageLoader repositoryManager) {
    instance.imageLoader = repositoryManager;
  }

  /**
   * Last field set by both injectFields and the factory. A new setter added here must also be
   * called from both places to keep the two paths equal.
   */
  public static void setAppManager(CourseHotRootPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
