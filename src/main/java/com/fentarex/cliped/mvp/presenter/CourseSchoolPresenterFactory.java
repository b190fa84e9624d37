/*
 * Creates CourseSchoolPresenter objects. get() goes through createPresenter() to the static
 * createInjectedPresenter(), which calls the constructor with the CourseSchoolContract model and
 * view. It then hands each remaining dependency to a static inject method of
 * CourseSchoolPresenter_MembersInjector. That injector uses inject-prefixed names such as
 * injectCache and injectUtils rather than set-prefixed ones, so edits must follow its method
 * names. The static create() wraps eight providers into a factory, and newInstance() runs only the
 * constructor.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.basic.model.entity.SchoolSection;
import com.fentarex.cliped.mvp.contract.CourseSchoolContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a CourseSchoolPresenter from a CourseSchoolContract model and view plus six field
 * dependencies, including the schoolSections list. Nothing is cached, so each get() resolves every
 * provider again and returns a new presenter.
 */
public final class CourseSchoolPresenterFactory implements Factory<CourseSchoolPresenter> {
  private final Provider<CourseSchoolContract.SchoolModel> modelProvider;

  private final Provider<CourseSchoolContract.SchoolView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Its ImageLoader is handed to injectCache, not to a method named after repositoryManager.
   */
  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Its RxSchedulerProvider goes to injectUtils.
   */
  private final Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Supplies the SchoolSection list passed to injectSchoolSections. It is resolved once per
   * presenter build.
   */
  private final Provider<List<SchoolSection>> schoolSectionsProvider;

  public CourseSchoolPresenterFactory(Provider<CourseSchoolContract.SchoolModel> modelProvider,
      Provider<CourseSchoolContract.SchoolView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<SchoolSection>> schoolSectionsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
    this.utilsProvider = utilsProvider;
    this.schoolSectionsProvider = schoolSectionsProvider;
  }

  @Override
  public CourseSchoolPresenter get() {
    return createPresenter();
  }
  public CourseSchoolPresenter createPresenter() {
    return createInjectedPresenter(
      modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, utilsProvider, schoolSectionsProvider);
  };

  /**
   * Takes all eight providers as arguments and uses no factory state, so it can be called without
   * a factory instance.
   */
  public static CourseSchoolPresenter createInjectedPresenter(
        Provider<CourseSchoolContract.SchoolModel> modelProvider,
        Provider<CourseSchoolContract.SchoolView> viewProvider,
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<Application> applicationProvider,
        Provider<ImageLoader> repositoryManagerProvider,
        Provider<AppManager> appManagerProvider,
        Provider<RxSchedulerProvider> utilsProvider,
        Provider<List<SchoolSection>> schoolSectionsProvider) {
    // The constructor sees only the model and view, resolved in that order. The six injected
    // values arrive afterwards, so the constructor must not read them.
    CourseSchoolPresenter instance = new CourseSchoolPresenter(modelProvider.get(), viewProvider.get());
    // Each inject call resolves its provider right before use. If one throws, the presenter built
    // so far is not returned.
    CourseSchoolPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    CourseSchoolPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    CourseSchoolPresenter_MembersInjector.injectCache(instance, repositoryManagerProvider.get());
    CourseSchoolPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    CourseSchoolPresenter_MembersInjector.injectUtils(instance, utilsProvider.get());
    // Injected last, after the utils value. Code that relies on both being present should run only
    // after createInjectedPresenter returns.
    CourseSchoolPresenter_MembersInjector.injectSchoolSections(instance, schoolSectionsProvider.get());
    return instance;
  }

  /**
   * Keeps the providers unresolved; nothing is fetched until get() is called.
   */
  public static CourseSchoolPresenterFactory create(
      Provider<CourseSchoolContract.SchoolModel> modelProvider,
      Provider<CourseSchoolContract.SchoolView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider,
      Provider<List<SchoolSection>> schoolSectionsProvider) {
    return new CourseSchoolPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, utilsProvider, schoolSectionsProvider);
  }

  /**
   * The parameter is named view here rather than rootView. The returned presenter has none of the
   * six injected values applied by this method.
   */
  public static CourseSchoolPresenter newInstance(CourseSchoolContract.SchoolModel model,
      CourseSchoolContract.SchoolView view) {
    return new CourseSchoolPresenter(model, view);
  }
}
