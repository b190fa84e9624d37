/*
 * Builds DouCeCloundSearchResourceLibraryPresenter instances for Dagger from seven providers. get
 * delegates to provideInstance. provideInstance takes the model and view from the first two
 * providers to call the constructor, then passes the other five values to the static setters of
 * DouCeCloundSearchResourceLibraryPresenter_MembersInjector in a fixed order. create is the static
 * entry point that wraps the providers, and newInstance runs the constructor with no field
 * injection at all.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.RankListContract.RankListModel;
import com.fentarex.cliped.mvp.contract.RankListContract.RankListView;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DouCeCloundSearchResourceLibraryPresenter_Factory
    implements Factory<DouCeCloundSearchResourceLibraryPresenter> {

  /**
   * Supplies the RankListModel passed as the first constructor argument.
   */
  private final Provider<RankListModel> cloudSearchModelProvider;

  /**
   * Supplies the RankListView passed as the second constructor argument.
   */
  private final Provider<RankListView> resourceModelProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> cacheProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> utilsProvider;

  public DouCeCloundSearchResourceLibraryPresenter_Factory(
      Provider<RankListModel> cloudSearchModelProvider,
      Provider<RankListView> resourceModelProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> cacheProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    this.cloudSearchModelProvider = cloudSearchModelProvider;
    this.resourceModelProvider = resourceModelProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.appManagerProvider = appManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Every call builds a new presenter, because this factory keeps no reference to any instance it
   * returns.
   */
  @Override
  public DouCeCloundSearchResourceLibraryPresenter get() {
    return provideInstance(
        cloudSearchModelProvider,
        resourceModelProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        cacheProvider,
        appManagerProvider,
        utilsProvider);
  }

  public static DouCeCloundSearchResourceLibraryPresenter provideInstance(
      Provider<RankListModel> cloudSearchModelProvider,
      Provider<RankListView> resourceModelProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> cacheProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    // Constructor injection comes first, so the field setters below work on a fully constructed
    // object. If either constructor provider throws, none of the field providers is consulted.
    DouCeCloundSearchResourceLibraryPresenter instance =
        new DouCeCloundSearchResourceLibraryPresenter(
            cloudSearchModelProvider.get(), resourceModelProvider.get());
    // The five field writes follow the same order as the members injector's injectMembers: error
    // handler, application, image loader, app manager, then the scheduler provider.
    DouCeCloundSearchResourceLibraryPresenter_MembersInjector.injectErrorHandler(
        instance, rxErrorHandlerProvider.get());
    DouCeCloundSearchResourceLibraryPresenter_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    DouCeCloundSearchResourceLibraryPresenter_MembersInjector.injectCache(
        instance, cacheProvider.get());
    DouCeCloundSearchResourceLibraryPresenter_MembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    DouCeCloundSearchResourceLibraryPresenter_MembersInjector.injectUtils(
        instance, utilsProvider.get());
    return instance;
  }

  public static DouCeCloundSearchResourceLibraryPresenter_Factory create(
      Provider<RankListModel> cloudSearchModelProvider,
      Provider<RankListView> resourceModelProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> cacheProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> utilsProvider) {
    return new DouCeCloundSearchResourceLibraryPresenter_Factory(
        cloudSearchModelProvider,
        resourceModelProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        cacheProvider,
        appManagerProvider,
        utilsProvider);
  }

  /**
   * Only the two constructor arguments are applied here. errorHandler, application, imageLoader,
   * appManager and rxLifecycleHelper keep whatever the constructor leaves them, so a caller of
   * this method must set them some other way, for example with the members injector's static
   * setters.
   */
  public static DouCeCloundSearchResourceLibraryPresenter newInstance(
      RankListModel cloudSearchModel, RankListView resourceModel) {
    return new DouCeCloundSearchResourceLibraryPresenter(cloudSearchModel, resourceModel);
  }
}
