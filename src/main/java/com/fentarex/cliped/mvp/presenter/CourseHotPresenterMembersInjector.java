/*
 * Assigns seven dependencies to an existing CourseHotPresenter. It resolves one provider per field
 * and writes the result straight into that field. CourseHotPresenterFactory reuses these static
 * setters after calling the constructor, so building through the factory and injecting later
 * through this class set the same fields. injectMembers, the MembersInjector entry point, only
 * delegates to injectFields.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.CourseVideoBean;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CourseHotPresenterMembersInjector implements MembersInjector<CourseHotPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<RxSchedulerProvider> utilsProvider;

  private final Provider<List<CourseVideoBean>> courseVideosProvider;

  public CourseHotPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<CourseVideoBean>> courseVideosProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterProvider = adapterProvider;
    this.utilsProvider = utilsProvider;
    this.courseVideosProvider = courseVideosProvider;
  }

  /**
   * Returns the injector as a MembersInjector, so callers depend only on the interface.
   */
  public static MembersInjector<CourseHotPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<CourseVideoBean>> courseVideosProvider) {
    return new CourseHotPresenterMembersInjector(errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, adapterProvider, utilsProvider, courseVideosProvider);
  }

  @Override
  public void injectMembers(CourseHotPresenter instance) {
    injectFields(instance);
  }

  /**
   * Resolves the providers one at a time, in field order. If one throws, the fields set before it
   * keep their new values while the later ones keep their old values, so a failure can leave the
   * presenter half injected. Calling this again resolves every provider anew and overwrites all
   * seven fields.
   */
  public void injectFields(CourseHotPresenter instance) {
    com.fentarex.cliped.mvp.presenter.CourseHotPresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotPresenterMembersInjector.setApplication(instance, applicationProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotPresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotPresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotPresenterMembersInjector.setAdapter(instance, adapterProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotPresenterMembersInjector.setCommonUtils(instance, utilsProvider.get());
    com.fentarex.cliped.mvp.presenter.CourseHotPresenterMembersInjector.setCourseVideos(instance, courseVideosProvider.get());
  }

  /**
   * Writes the field directly, which requires the presenter's fields to be visible within this
   * package. No null check is made, so a provider returning null leaves the field null.
   */
  public static void setErrorHandler(CourseHotPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void setApplication(CourseHotPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader value is stored in the imageLoader field.
   */
  public static void setRepositoryManager(CourseHotPresenter instance,
      ImageLoader repositoryManager) {
    instance.imageLoader = repositoryManager;
  }

  public static void setAppManager(CourseHotPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * Takes the raw RecyclerView.Adapter type, so any adapter subclass is accepted without a generic
   * check on its view holder type.
   */
  public static void setAdapter(CourseHotPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * The utils argument is written to lifecycleHelper, not to a field named utils.
   */
  public static void setCommonUtils(CourseHotPresenter instance, RxSchedulerProvider utils) {
    instance.lifecycleHelper = utils;
  }

  /**
   * The list reference is stored, not copied, so adding to or clearing the list elsewhere changes
   * what the presenter sees.
   */
  public static void setCourseVideos(CourseHotPresenter instance,
      List<CourseVideoBean> courseVideos) {
    instance.courseVideos = courseVideos;
  }
}
