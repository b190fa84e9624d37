/*
 * Fills the injectable fields of a ConversionedTemplatePresenter that already exists. It resolves
 * five providers and assigns each result directly to a field. The static setters are shared with
 * ConversionedTemplatePresenterFactory, which calls them right after running the constructor, so
 * both paths write the same fields in the same order. injectMembers and injectFields do the same
 * work, and neither touches the model or view that were passed to the constructor.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ConversionedTemplatePresenterMembersInjector implements MembersInjector<ConversionedTemplatePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> repositoryManagerProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> utilsProvider;

  public ConversionedTemplatePresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.appManagerProvider = appManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Static counterpart of the constructor. It returns the injector typed as the MembersInjector
   * interface, so callers depend only on that interface.
   */
  public static MembersInjector<ConversionedTemplatePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> repositoryManagerProvider, Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    return new ConversionedTemplatePresenterMembersInjector(errorHandlerProvider, applicationProvider, repositoryManagerProvider, appManagerProvider, utilsProvider);
  }

  @Override
  public void injectMembers(ConversionedTemplatePresenter instance) {
    injectFields(instance);
  }

  /**
   * Each call resolves all five providers again and overwrites the fields, so injecting the same
   * presenter twice replaces the earlier values instead of skipping them. If a provider throws
   * part way, the fields set before it keep their new values.
   */
  public void injectFields(ConversionedTemplatePresenter instance) {
    com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenterMembersInjector.setErrorHandler(instance, errorHandlerProvider.get());
    com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenterMembersInjector.setApplication(instance, applicationProvider.get());
    com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenterMembersInjector.setRepositoryManager(instance, repositoryManagerProvider.get());
    com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenterMembersInjector.setAppManager(instance, appManagerProvider.get());
    com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenterMembersInjector.setCommonUtils(instance, utilsProvider.get());
  }

  /**
   * The setters assign fields directly, so those fields must stay visible within this package for
   * the code to compile. A null argument is stored as is, with no check.
   */
  public static void setErrorHandler(ConversionedTemplatePresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void setApplication(ConversionedTemplatePresenter instance,
      Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader value is stored in the imageLoader field. Renaming either side means updating this
   * setter.
   */
  public static void setRepositoryManager(ConversionedTemplatePresenter instance,
      ImageLoader repositoryManager) {
    instance.imageLoader = repositoryManager;
  }

  public static void setAppManager(ConversionedTemplatePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The RxSchedulerProvider passed as utils lands in the lifecycleHelper field. Renaming either
   * the field or this setter requires changing the other, and also the call in
   * ConversionedTemplatePresenterFactory.
   */
  public static void setCommonUtils(ConversionedTemplatePresenter instance, RxSchedulerProvider utils) {
    instance.lifecycleHelper = utils;
  }
}
