/*
 * Writes four dependencies into an already constructed CoursePresenter, resolving one provider per
 * field. CoursePresenterFactory calls these static setters right after the constructor, so
 * building through the factory and injecting later fill the same fields in the same order.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CoursePresenterMembersInjector implements MembersInjector<CoursePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  public CoursePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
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
  public static MembersInjector<CoursePresenter> create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider) {
    return new CoursePresenterMembersInjector(errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(CoursePresenter instance) {
    injectFields(instance);
  }

  /**
   * Calls every provider anew on each call, so injecting twice replaces all four fields. An
   * exception part way through leaves the earlier fields set.
   */
  public void injectFields(CoursePresenter instance) {
    com.fentarex.cliped.mvp.presenter.CoursePresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    com.fentarex.cliped.mvp.presenter.CoursePresenterMembersInjector.setApplication(instance, applicationProvider.get());
    com.fentarex.cliped.mvp.presenter.CoursePresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    com.fentarex.cliped.mvp.presenter.CoursePresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
  }

  /**
   * Assigns the field directly, without a null check; the target field must remain visible in this
   * package.
   */
  public static void setErrorHandler(CoursePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void setApplication(CoursePresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader parameter, named repositoryManager, is stored in the imageLoader field.
   */
  public static void setRepositoryManager(CoursePresenter instance,
      ImageLoader repositoryManager) {
    instance.imageLoader = repositoryManager;
  }

  /**
   * Last of the four setters called by both injectFields and CoursePresenterFactory. Adding a
   * field means calling its setter from both places.
   */
  public static void setAppManager(CoursePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
