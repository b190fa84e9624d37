/*
 * Builds ConversionedTemplatePresenter objects for Dagger. The HomeVideoContract model and view go
 * into the constructor, and five more dependencies are then written straight into the presenter's
 * fields through the static setters of ConversionedTemplatePresenterMembersInjector. The factory
 * holds only providers, so get() resolves every provider on each call and returns a new presenter.
 * create() is the static way to build the factory, and newInstance() makes a bare presenter whose
 * injected fields are left for the caller to fill.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.HomeVideoContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds seven providers and no presenter. Whether two presenters share a dependency depends on
 * what each provider returns, not on this class.
 */
public final class ConversionedTemplatePresenterFactory implements Factory<ConversionedTemplatePresenter> {
  private final Provider<HomeVideoContract.HomeVideoModel> modelProvider;

  private final Provider<HomeVideoContract.HomeVideoView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Typed as an ImageLoader provider despite its name; its value is passed on through
   * setRepositoryManager.
   */
  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Its RxSchedulerProvider is handed to setCommonUtils, not to a setter named after utils.
   */
  private final Provider<RxSchedulerProvider> utilsProvider;

  public ConversionedTemplatePresenterFactory(
      Provider<HomeVideoContract.HomeVideoModel> modelProvider,
      Provider<HomeVideoContract.HomeVideoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public ConversionedTemplatePresenter get() {
    return createPresenter();
  }
  /**
   * Forwards the stored providers to the static builder, so get() and direct callers share one
   * build path.
   */
  public ConversionedTemplatePresenter createPresenter() {
    return createInjectedPresenter(
      modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, utilsProvider);
  };

  public static ConversionedTemplatePresenter createInjectedPresenter(
        Provider<HomeVideoContract.HomeVideoModel> modelProvider,
        Provider<HomeVideoContract.HomeVideoView> viewProvider,
        Provider<RxErrorHandler> errorHandlerProvider,
        Provider<Application> applicationProvider,
        Provider<ImageLoader> repositoryManagerProvider,
        Provider<AppManager> appManagerProvider,
        Provider<RxSchedulerProvider> utilsProvider) {
    // Java evaluates arguments left to right, so modelProvider is resolved before viewProvider.
    // The constructor sees only these two values, because no other field has been set yet.
    ConversionedTemplatePresenter instance = new ConversionedTemplatePresenter(modelProvider.get(), viewProvider.get());
    // The field setters run in a fixed order after construction. If any provider throws, the
    // exception propagates and the partly filled presenter is dropped without being returned.
    ConversionedTemplatePresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    ConversionedTemplatePresenterMembersInjector.setApplication(instance, applicationProvider.get());
    ConversionedTemplatePresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    ConversionedTemplatePresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    ConversionedTemplatePresenterMembersInjector.setCommonUtils(instance, utilsProvider.get());
    return instance;
  }

  public static ConversionedTemplatePresenterFactory create(
      Provider<HomeVideoContract.HomeVideoModel> modelProvider,
      Provider<HomeVideoContract.HomeVideoView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    return new ConversionedTemplatePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, utilsProvider);
  }

  /**
   * Calls only the constructor. errorHandler, application, imageLoader, appManager and
   * lifecycleHelper are not set here, so a caller must fill them, for example through the members
   * injector's static setters.
   */
  public static ConversionedTemplatePresenter newInstance(HomeVideoContract.HomeVideoModel model, HomeVideoContract.HomeVideoView rootView) {
    return new ConversionedTemplatePresenter(model, rootView);
  }
}
