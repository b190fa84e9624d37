/*
 * Fills the dependency fields of an already constructed CourseSchoolPresenter through Dagger's
 * MembersInjector contract. The constructor, or create, stores six providers. injectMembers then
 * pulls one value from each provider and hands it to a matching static setter, which writes it
 * straight into a presenter field. The static setters can also be called one at a time on a
 * presenter built by its constructor. Because the fields are assigned directly, they must stay
 * visible to classes in this package.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.SchoolSection;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CourseSchoolPresenter_MembersInjector
    implements MembersInjector<CourseSchoolPresenter> {

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> cacheProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> utilsProvider;

  private final Provider<List<SchoolSection>> schoolSectionsProvider;

  public CourseSchoolPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> cacheProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<SchoolSection>> schoolSectionsProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.appManagerProvider = appManagerProvider;
    this.utilsProvider = utilsProvider;
    this.schoolSectionsProvider = schoolSectionsProvider;
  }

  public static MembersInjector<CourseSchoolPresenter> create(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> cacheProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<SchoolSection>> schoolSectionsProvider) {
    return new CourseSchoolPresenter_MembersInjector(
        rxErrorHandlerProvider,
        applicationProvider,
        cacheProvider,
        appManagerProvider,
        utilsProvider,
        schoolSectionsProvider);
  }

  /**
   * Each call asks every provider for a value again and overwrites the fields with whatever comes
   * back. If a provider throws, the fields set before it keep their new values and the later ones
   * stay untouched.
   */
  @Override
  public void injectMembers(CourseSchoolPresenter instance) {
    injectErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectCache(instance, cacheProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectUtils(instance, utilsProvider.get());
    injectSchoolSections(instance, schoolSectionsProvider.get());
  }

  public static void injectErrorHandler(CourseSchoolPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(CourseSchoolPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectCache(CourseSchoolPresenter instance, ImageLoader cache) {
    // The parameter is named cache, but the value ends up in the imageLoader field.
    instance.imageLoader = cache;
  }

  public static void injectAppManager(CourseSchoolPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectUtils(CourseSchoolPresenter instance, RxSchedulerProvider utils) {
    // The RxSchedulerProvider value is stored in the field named rxLifecycleHelper.
    instance.rxLifecycleHelper = utils;
  }

  public static void injectSchoolSections(CourseSchoolPresenter instance, List<SchoolSection> schoolSections) {
    // The reference is assigned as given, with no copy made here, so the presenter holds the same
    // list object that the provider returned.
    instance.schoolSections = schoolSections;
  }
}
