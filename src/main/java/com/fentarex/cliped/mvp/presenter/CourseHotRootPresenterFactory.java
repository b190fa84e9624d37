/*
 * Turns six providers into a ready CourseHotRootPresenter. get() goes through createPresenter() to
 * the static createInjectedPresenter(), which runs the two-argument constructor and then calls
 * four setters on CourseHotRootPresenterMembersInjector. There is no scheduler or list provider
 * here, so only errorHandler, application, imageLoader and appManager are filled. The static
 * create() and newInstance() let Dagger build the factory, or a bare presenter, without going
 * through get().
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.CourseHotRootContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a CourseHotRootPresenter from an CourseHotRootContract model and view plus four field
 * dependencies. No instance is kept, so each get() resolves every provider and returns a new
 * presenter.
 */
public final class CourseHotRootPresenterFactory implements Factory<CourseHotRootPresenter> {
  private final Provider<CourseHotRootContract.Model> modelProvider;

  private final Provider<CourseHotRootContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  public CourseHotRootPresenterFactory(Provider<CourseHotRootContract.Model> modelProvider,
      Provider<CourseHotRootContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public CourseHotRootPresenter get() {
    return createPresenter();
  }
  /**
   * Instance method that forwards the stored providers, so get() and direct callers share one
   * build path.
   */
  public CourseHotRootPresenter createPresenter() {
    return createInjectedPresenter(
      modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  };

  /**
   * Static, so a presenter can be built from providers without a factory instance; none of the
   * factory's own fields are read.
   */
  public static CourseHotRootPresenter createInjectedPresenter(
        Provider<CourseHotRootContract.Model> modelProvider,
        Provider<CourseHotRootContract.View> viewProvider,
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<Application> applicationProvider,
        Provider<ImageLoader> repositoryManagerProvider,
        Provider<AppManager> appManagerProvider) {
    // modelProvider resolves before viewProvider because Java evaluates arguments left to right. A
    // throw from either means no presenter exists yet.
    CourseHotRootPresenter instance = new CourseHotRootPresenter(modelProvider.get(), viewProvider.get());
    // Fields are set only after the constructor returns. An exception from any later provider
    // discards the presenter before it is returned.
    CourseHotRootPresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    CourseHotRootPresenterMembersInjector.setApplication(instance, applicationProvider.get());
    CourseHotRootPresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    CourseHotRootPresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the six providers; nothing is resolved until get() is called.
   */
  public static CourseHotRootPresenterFactory create(
      Provider<CourseHotRootContract.Model> modelProvider,
      Provider<CourseHotRootContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider) {
    return new CourseHotRootPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  }

  /**
   * Constructs the presenter without setting the four injected fields. A caller using this method
   * must assign them, for instance through CourseHotRootPresenterMembersInjector.
   */
  public static CourseHotRootPresenter newInstance(CourseHotRootContract.Model model,
      CourseHotRootContract.View rootView) {
    return new CourseHotRootPresenter(model, rootView);
  }
}
