/*
 * Writes five dependencies into a VipCenterPresenter after it has been constructed. injectMembers
 * delegates to injectPresenter, which takes one value from each provider and passes it to the
 * matching static setter. VipCenterPresenter_Factory shares these setters and calls them on the
 * presenters it builds.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VipCenterPresenter_MembersInjector
  implements MembersInjector<VipCenterPresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  
  /**
   * Providers are stored without null checks; a missing provider surfaces as NullPointerException
   * when injectPresenter calls its get.
   */
  public VipCenterPresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static MembersInjector<VipCenterPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new VipCenterPresenter_MembersInjector(errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * Each setter assigns the field directly, so the VipCenterPresenter fields must be accessible
   * from this package; a null argument is stored unchanged.
   */
  public static void setAppManager(VipCenterPresenter presenter, AppManager appManager)
  {
    presenter.appManager = appManager;
  }
  
  public static void setApplication(VipCenterPresenter presenter, Application application)
  {
    presenter.application = application;
  }
  
  public static void setErrorHandler(VipCenterPresenter presenter, RxErrorHandler errorHandler)
  {
    presenter.errorHandler = errorHandler;
  }
  
  /**
   * The RxSchedulerProvider argument is stored in the presenter's userCache field.
   */
  public static void setHelper(VipCenterPresenter presenter, RxSchedulerProvider helper)
  {
    presenter.userCache = helper;
  }
  
  /**
   * The ImageLoader value is stored in imageLoader.
   */
  public static void setHttpHandler(VipCenterPresenter presenter, ImageLoader httpHandler)
  {
    presenter.imageLoader = httpHandler;
  }
  
  /**
   * Running this twice on one presenter queries every provider again and replaces all five fields.
   */
  @Override
  public void injectMembers(VipCenterPresenter presenter)
  {
    injectPresenter(presenter);
  }
  
  public void injectPresenter(VipCenterPresenter presenter)
  {
    // Writes happen in this fixed order; a provider that throws leaves the fields before it
    // already replaced and those after it unchanged.
    setErrorHandler(presenter, this.errorHandler.get());
    setApplication(presenter, this.application.get());
    setHttpHandler(presenter, this.httpHandler.get());
    setAppManager(presenter, this.appManager.get());
    setHelper(presenter, this.rxLifecycle.get());
  }
}
