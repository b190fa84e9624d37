/*
 * Produces CoursePresenter objects wired to a SchoolVideoPageContract model and view. get()
 * delegates to createPresenter(), which passes the stored providers to the static
 * createInjectedPresenter(). That method calls the two-argument constructor and then sets
 * errorHandler, application, imageLoader and appManager through CoursePresenterMembersInjector.
 * The static create() builds the factory from six providers, while newInstance() only runs the
 * constructor.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.SchoolVideoPageContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a CoursePresenter from a SchoolVideoPageContract model and view plus four field
 * dependencies. No instance is kept, so each get() returns a new presenter.
 */
public final class CoursePresenterFactory implements Factory<CoursePresenter> {
  /**
   * Must supply the model type that the CoursePresenter constructor takes, since
   * createInjectedPresenter passes its result as the first constructor argument.
   */
  private final Provider<SchoolVideoPageContract.SchoolVideoModel> modelProvider;

  private final Provider<SchoolVideoPageContract.SchoolVideoView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the ImageLoader that setRepositoryManager assigns to the presenter.
   */
  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  public CoursePresenterFactory(Provider<SchoolVideoPageContract.SchoolVideoModel> modelProvider,
      Provider<SchoolVideoPageContract.SchoolVideoView> viewProvider,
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
  public CoursePresenter get() {
    return createPresenter();
  }
  /**
   * Shares the static build path, so the result is built the same way whether it comes from get()
   * or from a direct call here.
   */
  public CoursePresenter createPresenter() {
    return createInjectedPresenter(
      modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  };

  /**
   * The constructor runs first, then the fields are assigned, so the constructor cannot read them.
   * A throwing provider aborts the build.
   */
  public static CoursePresenter createInjectedPresenter(
        Provider<SchoolVideoPageContract.SchoolVideoModel> modelProvider,
        Provider<SchoolVideoPageContract.SchoolVideoView> viewProvider,
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<Application> applicationProvider,
        Provider<ImageLoader> repositoryManagerProvider,
        Provider<AppManager> appManagerProvider) {
    // The model goes first and the view second, matching the constructor's parameter order.
    // Left-to-right evaluation resolves modelProvider before viewProvider.
    CoursePresenter instance = new CoursePresenter(modelProvider.get(), viewProvider.get());
    CoursePresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    CoursePresenterMembersInjector.setApplication(instance, applicationProvider.get());
    CoursePresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    CoursePresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the six providers. Nothing is resolved until get() is called, so a faulty provider
   * surfaces at that point, not here.
   */
  public static CoursePresenterFactory create(
      Provider<SchoolVideoPageContract.SchoolVideoModel> modelProvider,
      Provider<SchoolVideoPageContract.SchoolVideoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider) {
    return new CoursePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider);
  }

  /**
   * Returns a presenter whose four injected fields are not set by this method.
   */
  public static CoursePresenter newInstance(SchoolVideoPageContract.SchoolVideoModel model,
      SchoolVideoPageContract.SchoolVideoView rootView) {
    return new CoursePresenter(model, rootView);
  }
}
