/*
 * Produces WebViewPresenter instances. get goes through createPresenter to the static
 * newPresenter, which builds the presenter from a WebViewContract model and view. It then sets the
 * error handler, application, image loader, app manager and helper with the static setters of
 * WebViewPresenter_MembersInjector. Nothing but the seven providers is stored, so no presenter is
 * shared between calls.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.selbedex.webview.mvp.contract.WebViewContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WebViewPresenter_Factory
  implements Factory<WebViewPresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<WebViewContract.ContractModel> model;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  private final Provider<WebViewContract.ContractView> view;
  
  /**
   * Each provider is stored as passed; none is asked for a value here, and a null provider only
   * fails with NullPointerException when get runs.
   */
  public WebViewPresenter_Factory(Provider<WebViewContract.ContractModel> modelProvider, Provider<WebViewContract.ContractView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.model = modelProvider;
    this.view = viewProvider;
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static WebViewPresenter_Factory create(Provider<WebViewContract.ContractModel> modelProvider, Provider<WebViewContract.ContractView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new WebViewPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * Constructor only; presenters made through this overload have none of the five extra fields
   * written by this class.
   */
  public static WebViewPresenter newPresenter(WebViewContract.ContractModel model, WebViewContract.ContractView view)
  {
    return new WebViewPresenter(model, view);
  }
  
  public static WebViewPresenter newPresenter(Provider<WebViewContract.ContractModel> modelProvider, Provider<WebViewContract.ContractView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    // The constructor completes before the setters below, so it cannot depend on the values they
    // write.
    WebViewPresenter presenter = new WebViewPresenter(modelProvider.get(), viewProvider.get());
    // This sequence mirrors WebViewPresenter_MembersInjector.injectPresenter in the same order
    // without calling it, so adding an injected dependency means updating both.
    WebViewPresenter_MembersInjector.setErrorHandler(presenter, errorHandlerProvider.get());
    WebViewPresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
    WebViewPresenter_MembersInjector.setHttpHandler(presenter, httpHandlerProvider.get());
    WebViewPresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
    // The helper value ends up in the presenter's userCache field.
    WebViewPresenter_MembersInjector.setHelper(presenter, rxLifecycleProvider.get());
    return presenter;
  }
  
  public WebViewPresenter createPresenter()
  {
    return newPresenter(this.model, this.view, this.errorHandler, this.application, this.httpHandler, this.appManager, this.rxLifecycle);
  }
  
  /**
   * Every call builds and fills a fresh presenter and asks each provider again.
   */
  @Override
  public WebViewPresenter get()
  {
    return createPresenter();
  }
}
