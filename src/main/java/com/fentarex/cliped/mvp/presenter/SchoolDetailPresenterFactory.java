/*
 * Builds SchoolDetailPresenter objects from seven javax.inject Providers. The Model and View of
 * SchoolDetailContract go into the constructor, and the other five values are then written into
 * the presenter's fields through the static setters of SchoolDetailPresenterMembersInjector. The
 * instance path runs get, then createPresenter, then createPresenterFromProviders. The static
 * create only wraps providers in a new factory, and newInstance builds a presenter from ready
 * values without the field step. The factory keeps only its final provider references, so each get
 * call makes a new presenter and asks each provider once.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.SchoolDetailContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SchoolDetailPresenterFactory implements Factory<SchoolDetailPresenter> {
  /**
   * The providers are stored rather than their values, so nothing is resolved until get is called.
   */
  private final Provider<SchoolDetailContract.Model> modelProvider;

  private final Provider<SchoolDetailContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SchoolDetailPresenterFactory(
      Provider<SchoolDetailContract.Model> modelProvider,
      Provider<SchoolDetailContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  @Override
  public SchoolDetailPresenter get() {
    return createPresenter();
  }

  public SchoolDetailPresenter createPresenter() {
    // Hands the stored providers to the static builder, so the instance path and the static path
    // build the presenter the same way.
    return createPresenterFromProviders(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  public static SchoolDetailPresenter createPresenterFromProviders(final Provider<SchoolDetailContract.Model> modelProvider, final Provider<SchoolDetailContract.View> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider, final Provider<Application> applicationProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<AppManager> appManagerProvider, final Provider<RxSchedulerProvider> commonUtilsProvider) {
    // The model and view are fetched and passed in first, so the five injected fields are still
    // unset while the constructor body runs and the constructor cannot use them.
    SchoolDetailPresenter instance = new SchoolDetailPresenter(modelProvider.get(), viewProvider.get());
    // Fields are filled in a fixed order: error handler, application, image loader, app manager,
    // then scheduler provider. If any provider throws, no presenter is returned.
    SchoolDetailPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    SchoolDetailPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SchoolDetailPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SchoolDetailPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    SchoolDetailPresenterMembersInjector.injectCommonUtils(instance, commonUtilsProvider.get());
    return instance;
  }

  public static SchoolDetailPresenterFactory create(
      Provider<SchoolDetailContract.Model> modelProvider,
      Provider<SchoolDetailContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SchoolDetailPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  /**
   * Calls none of the five field setters, so the presenter holds only what its constructor set
   * until a caller injects the rest.
   */
  public static SchoolDetailPresenter newInstance(SchoolDetailContract.Model model,
      SchoolDetailContract.View rootView) {
    return new SchoolDetailPresenter(model, rootView);
  }
}
