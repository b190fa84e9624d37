/*
 * Constructs MainPresenter objects for Dagger from a MainContract model and view plus five further
 * dependencies. get() runs createPresenter, which passes the providers to the static
 * newMainPresenter. That method resolves model and view for the constructor, then resolves the
 * rest and hands each to a static set method of MainPresenterMembersInjector. No presenter is
 * kept, so each get() returns a new one.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.MainContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private final Provider<MainContract.Model> modelProvider;

  private final Provider<MainContract.View> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the ImageLoader; newMainPresenter passes it to setRepositoryManager.
   */
  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Supplies the RxSchedulerProvider that newMainPresenter passes to setAppHelper.
   */
  private final Provider<RxSchedulerProvider> userUtilsProvider;

  public MainPresenterFactory(Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> userUtilsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
    this.userUtilsProvider = userUtilsProvider;
  }

  /**
   * Dagger's request hook; delegation only, with no caching.
   */
  @Override
  public MainPresenter get() {
    return createPresenter();
  }

  public MainPresenter createPresenter() {
    return newMainPresenter(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  public static MainPresenter newMainPresenter(Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> userUtilsProvider) {
    // Model and view must come first as constructor arguments; the set calls below need the built
    // object.
    MainPresenter presenter = new MainPresenter(modelProvider.get(), viewProvider.get());
    // These setters take the presenter plus one value and are called statically, so no injector
    // instance is built.
    MainPresenterMembersInjector.setErrorHandler(presenter, rxErrorHandlerProvider.get());
    MainPresenterMembersInjector.setApplication(presenter, applicationProvider.get());
    // The value passed to setRepositoryManager is the ImageLoader from httpConfigProvider.
    MainPresenterMembersInjector.setRepositoryManager(presenter, httpConfigProvider.get());
    MainPresenterMembersInjector.setAppManager(presenter, appManagerProvider.get());
    // The RxSchedulerProvider goes in through setAppHelper.
    MainPresenterMembersInjector.setAppHelper(presenter, userUtilsProvider.get());
    // Reached only if every provider and setter above returned normally; otherwise the presenter
    // is discarded.
    return presenter;
  }

  /**
   * Wraps the seven providers in a new factory; nothing is resolved yet.
   */
  public static MainPresenterFactory create(Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> viewProvider, Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> userUtilsProvider) {
    return new MainPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, userUtilsProvider);
  }

  /**
   * Uses the constructor alone; none of the five set calls is made.
   */
  public static MainPresenter newInstance(MainContract.Model model, MainContract.View view) {
    return new MainPresenter(model, view);
  }
}
