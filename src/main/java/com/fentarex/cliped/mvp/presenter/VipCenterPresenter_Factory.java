/*
 * Creates a new VipCenterPresenter on each get. createPresenter hands the seven stored providers
 * to the static newPresenter, which constructs the presenter from a VipHomeModel and a VipHomeView
 * and then writes five more dependencies through VipCenterPresenter_MembersInjector's static
 * setters. The factory holds providers only, so every call yields a distinct instance.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.fentarex.cliped.mvp.contract.VipHomeContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipCenterPresenter_Factory
  implements Factory<VipCenterPresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<VipHomeContract.VipHomeModel> model;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  private final Provider<VipHomeContract.VipHomeView> view;
  
  /**
   * Providers are stored unchecked and unused until get; a null provider throws
   * NullPointerException at that point rather than here.
   */
  public VipCenterPresenter_Factory(Provider<VipHomeContract.VipHomeModel> modelProvider, Provider<VipHomeContract.VipHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.model = modelProvider;
    this.view = viewProvider;
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static VipCenterPresenter_Factory create(Provider<VipHomeContract.VipHomeModel> modelProvider, Provider<VipHomeContract.VipHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new VipCenterPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * This overload runs the constructor alone; the error handler, application, image loader, app
   * manager and helper fields are not written by it.
   */
  public static VipCenterPresenter newPresenter(VipHomeContract.VipHomeModel model, VipHomeContract.VipHomeView view)
  {
    return new VipCenterPresenter(model, view);
  }
  
  public static VipCenterPresenter newPresenter(Provider<VipHomeContract.VipHomeModel> modelProvider, Provider<VipHomeContract.VipHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    // The model and view are fetched and the constructor finishes before any setter runs, so the
    // constructor sees none of the values set below.
    VipCenterPresenter presenter = new VipCenterPresenter(modelProvider.get(), viewProvider.get());
    // These are the same five setters, in the same order, as
    // VipCenterPresenter_MembersInjector.injectPresenter; a dependency added there also needs a
    // line here for presenters from this factory to receive it.
    VipCenterPresenter_MembersInjector.setErrorHandler(presenter, errorHandlerProvider.get());
    VipCenterPresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
    VipCenterPresenter_MembersInjector.setHttpHandler(presenter, httpHandlerProvider.get());
    VipCenterPresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
    // setHelper puts the RxSchedulerProvider into the presenter's userCache field.
    VipCenterPresenter_MembersInjector.setHelper(presenter, rxLifecycleProvider.get());
    return presenter;
  }
  
  public VipCenterPresenter createPresenter()
  {
    return newPresenter(this.model, this.view, this.errorHandler, this.application, this.httpHandler, this.appManager, this.rxLifecycle);
  }
  
  /**
   * Returns a new presenter each time; the providers are queried on every call.
   */
  @Override
  public VipCenterPresenter get()
  {
    return createPresenter();
  }
}
