/*
 * Creates CourseHotPresenter objects for Dagger. The CourseContract model and view are passed to
 * the constructor, then seven further dependencies are written into the presenter through
 * CourseHotPresenterMembersInjector's static setters; these include a RecyclerView adapter and a
 * list of CourseVideoBean items. Only providers are kept, so every get() call resolves all nine
 * providers and yields a new presenter. create() builds the factory from the same nine providers,
 * and newInstance() runs the constructor alone.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.mvp.contract.CourseContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds nine providers: two for the constructor and seven for fields. Adding a dependency means
 * changing the fields, constructor, create(), createPresenter() and createInjectedPresenter()
 * together, since they all pass providers by position.
 */
public final class CourseHotPresenterFactory implements Factory<CourseHotPresenter> {
  private final Provider<CourseContract.CourseModel> modelProvider;

  private final Provider<CourseContract.CourseView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Uses the raw RecyclerView.Adapter type; whatever adapter the provider yields is stored
   * unchanged by setAdapter.
   */
  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Supplies the list handed to setCourseVideos, which stores the list reference itself, not a
   * copy. The presenter and any other holder of that same list therefore see each other's changes.
   */
  private final Provider<List<CourseVideoBean>> courseVideosProvider;

  public CourseHotPresenterFactory(
      Provider<CourseContract.CourseModel> modelProvider,
      Provider<CourseContract.CourseView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<CourseVideoBean>> courseVideosProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterProvider = adapterProvider;
    this.utilsProvider = utilsProvider;
    this.courseVideosProvider = courseVideosProvider;
  }

  @Override
  public CourseHotPresenter get() {
    return createPresenter();
  }
  public CourseHotPresenter createPresenter() {
    return createInjectedPresenter(
      modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, adapterProvider, utilsProvider, courseVideosProvider);
  };

  /**
   * The constructor runs first with only the model and view, and the seven setters follow it. The
   * constructor therefore must not rely on adapter, courseVideos or any other injected field.
   */
  public static CourseHotPresenter createInjectedPresenter(
        Provider<CourseContract.CourseModel> modelProvider,
        Provider<CourseContract.CourseView> viewProvider,
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<Application> applicationProvider,
        Provider<ImageLoader> repositoryManagerProvider,
        Provider<AppManager> appManagerProvider,
        Provider<RecyclerView.Adapter> adapterProvider,
        Provider<RxSchedulerProvider> utilsProvider,
        Provider<List<CourseVideoBean>> courseVideosProvider) {
    CourseHotPresenter instance = new CourseHotPresenter(modelProvider.get(), viewProvider.get());
    CourseHotPresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    CourseHotPresenterMembersInjector.setApplication(instance, applicationProvider.get());
    CourseHotPresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    CourseHotPresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    // The adapter and courseVideos come from separate providers and are set in separate calls.
    // Nothing here links the adapter to the list, so any link must come from the providers
    // themselves.
    CourseHotPresenterMembersInjector.setAdapter(instance, adapterProvider.get());
    CourseHotPresenterMembersInjector.setCommonUtils(instance, utilsProvider.get());
    CourseHotPresenterMembersInjector.setCourseVideos(instance, courseVideosProvider.get());
    return instance;
  }

  public static CourseHotPresenterFactory create(
      Provider<CourseContract.CourseModel> modelProvider,
      Provider<CourseContract.CourseView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<CourseVideoBean>> courseVideosProvider) {
    return new CourseHotPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, adapterProvider, utilsProvider, courseVideosProvider);
  }

  /**
   * Skips all seven field setters, so the returned presenter has none of them assigned by this
   * method.
   */
  public static CourseHotPresenter newInstance(CourseContract.CourseModel model,
      CourseContract.CourseView rootView) {
    return new CourseHotPresenter(model, rootView);
  }
}
