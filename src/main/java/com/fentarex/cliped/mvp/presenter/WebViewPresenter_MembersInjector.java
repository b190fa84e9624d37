/*
 * Fills five dependencies into a WebViewPresenter after construction. injectMembers passes
 * straight to injectPresenter, which takes one value per stored provider and applies it through a
 * static setter. WebViewPresenter_Factory uses the same setters on the presenters it creates.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WebViewPresenter_MembersInjector
  implements MembersInjector<WebViewPresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  
  /**
   * No null checks; a null provider shows up as NullPointerException the first time
   * injectPresenter calls its get.
   */
  public WebViewPresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static MembersInjector<WebViewPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new WebViewPresenter_MembersInjector(errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * Each setter writes the field directly, so WebViewPresenter must expose these fields to this
   * package; null values pass through unchanged.
   */
  public static void setAppManager(WebViewPresenter presenter, AppManager appManager)
  {
    presenter.appManager = appManager;
  }
  
  public static void setApplication(WebViewPresenter presenter, Application application)
  {
    presenter.application = application;
  }
  
  public static void setErrorHandler(WebViewPresenter presenter, RxErrorHandler errorHandler)
  {
    presenter.errorHandler = errorHandler;
  }
  
  /**
   * The RxSchedulerProvider is written to the presenter's userCache field.
   */
  public static void setHelper(WebViewPresenter presenter, RxSchedulerProvider helper)
  {
    presenter.userCache = helper;
  }
  
  /**
   * The ImageLoader value is kept in imageLoader.
   */
  public static void setHttpHandler(WebViewPresenter presenter, ImageLoader httpHandler)
  {
    presenter.imageLoader = httpHandler;
  }
  
  /**
   * This may be called more than once; each call fetches from every provider again and overwrites
   * all five fields.
   */
  @Override
  public void injectMembers(WebViewPresenter presenter)
  {
    injectPresenter(presenter);
  }
  
  public void injectPresenter(WebViewPresenter presenter)
  {
    // Fields are set in this order; if one get throws, the ones before it stay replaced and the
    // ones after it are left as they were.
    setErrorHandler(presenter, this.errorHandler.get());
    setApplication(presenter, this.application.get());
    setHttpHandler(presenter, this.httpHandler.get());
    setAppManager(presenter, this.appManager.get());
    setHelper(presenter, this.rxLifecycle.get());
  }
}
