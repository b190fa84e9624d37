/*
 * Builds a new WelcomePresenter whenever get is called. createPresenter passes the seven stored
 * providers to the static newPresenter, which constructs the presenter from a LoginContract model
 * and view. It then writes the remaining five dependencies through
 * WelcomePresenter_MembersInjector's static setters. Only providers are held, so each call gives a
 * distinct presenter.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.fentarex.cliped.mvp.contract.LoginContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WelcomePresenter_Factory
  implements Factory<WelcomePresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<LoginContract.LoginModel> model;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  private final Provider<LoginContract.LoginView> view;
  
  /**
   * The providers are stored unchecked and not queried until get; a null one throws
   * NullPointerException there.
   */
  public WelcomePresenter_Factory(Provider<LoginContract.LoginModel> modelProvider, Provider<LoginContract.LoginView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.model = modelProvider;
    this.view = viewProvider;
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static WelcomePresenter_Factory create(Provider<LoginContract.LoginModel> modelProvider, Provider<LoginContract.LoginView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new WelcomePresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * Runs only the constructor, leaving every field that the other overload sets unwritten by this
   * code.
   */
  public static WelcomePresenter newPresenter(LoginContract.LoginModel model, LoginContract.LoginView view)
  {
    return new WelcomePresenter(model, view);
  }
  
  public static WelcomePresenter newPresenter(Provider<LoginContract.LoginModel> modelProvider, Provider<LoginContract.LoginView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    // Construction happens before any setter call, so the WelcomePresenter constructor cannot see
    // the values written on the next lines.
    WelcomePresenter presenter = new WelcomePresenter(modelProvider.get(), viewProvider.get());
    // These are the same setters, in the same order, as
    // WelcomePresenter_MembersInjector.injectPresenter, written out here rather than delegated; a
    // new injected dependency must be added to both for factory-built presenters to get it.
    WelcomePresenter_MembersInjector.setErrorHandler(presenter, errorHandlerProvider.get());
    WelcomePresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
    WelcomePresenter_MembersInjector.setHttpHandler(presenter, httpHandlerProvider.get());
    WelcomePresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
    // setHelper stores this RxSchedulerProvider in the presenter's field named rxLifecycle.
    WelcomePresenter_MembersInjector.setHelper(presenter, rxLifecycleProvider.get());
    return presenter;
  }
  
  public WelcomePresenter createPresenter()
  {
    return newPresenter(this.model, this.view, this.errorHandler, this.application, this.httpHandler, this.appManager, this.rxLifecycle);
  }
  
  /**
   * Each call returns a freshly built and filled presenter; the providers are asked again every
   * time.
   */
  @Override
  public WelcomePresenter get()
  {
    return createPresenter();
  }
}
