/*
 * Sets five dependencies on a WelcomePresenter that already exists. injectMembers hands over to
 * injectPresenter, which reads one value from each stored provider and applies it through the
 * matching static setter. WelcomePresenter_Factory calls these static setters itself when it
 * builds presenters.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WelcomePresenter_MembersInjector
  implements MembersInjector<WelcomePresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  
  /**
   * The providers are kept without null checks; a null one fails with NullPointerException only
   * when injectPresenter reaches it.
   */
  public WelcomePresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static MembersInjector<WelcomePresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new WelcomePresenter_MembersInjector(errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * The setters assign directly, so these WelcomePresenter fields must be reachable from this
   * package; null arguments are stored unchanged.
   */
  public static void setAppManager(WelcomePresenter presenter, AppManager appManager)
  {
    presenter.appManager = appManager;
  }
  
  public static void setApplication(WelcomePresenter presenter, Application application)
  {
    presenter.application = application;
  }
  
  public static void setErrorHandler(WelcomePresenter presenter, RxErrorHandler errorHandler)
  {
    presenter.errorHandler = errorHandler;
  }
  
  /**
   * The scheduler provider is written to the presenter's rxLifecycle field, which holds an
   * RxSchedulerProvider rather than a Provider.
   */
  public static void setHelper(WelcomePresenter presenter, RxSchedulerProvider helper)
  {
    presenter.rxLifecycle = helper;
  }
  
  public static void setHttpHandler(WelcomePresenter presenter, ImageLoader httpHandler)
  {
    // The ImageLoader value is stored in imageLoader.
    presenter.imageLoader = httpHandler;
  }
  
  /**
   * Repeat calls on one presenter fetch from every provider again and replace all five fields.
   */
  @Override
  public void injectMembers(WelcomePresenter presenter)
  {
    injectPresenter(presenter);
  }
  
  public void injectPresenter(WelcomePresenter presenter)
  {
    // The writes follow this fixed order; a provider that throws leaves earlier fields already
    // replaced and later ones untouched.
    setErrorHandler(presenter, this.errorHandler.get());
    setApplication(presenter, this.application.get());
    setHttpHandler(presenter, this.httpHandler.get());
    setAppManager(presenter, this.appManager.get());
    setHelper(presenter, this.rxLifecycle.get());
  }
}
