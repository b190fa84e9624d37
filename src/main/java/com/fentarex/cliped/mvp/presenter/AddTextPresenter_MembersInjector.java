/*
 * Writes four dependencies into an AddTextPresenter that already exists. The constructor keeps one
 * Provider per dependency, and injectMembers forwards to injectPresenter, which asks each provider
 * for a value and passes it to the matching static setter. The setters are static, so a caller
 * holding a plain value can set a single field without any provider.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddTextPresenter_MembersInjector
  implements MembersInjector<AddTextPresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  
  /**
   * Providers are stored unchecked; a null one throws NullPointerException only when
   * injectPresenter calls its get.
   */
  public AddTextPresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider)
  {
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
  }
  
  public static MembersInjector<AddTextPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider)
  {
    return new AddTextPresenter_MembersInjector(errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider);
  }
  
  /**
   * Each setter assigns the field directly, so those AddTextPresenter fields must be visible from
   * this package, and a null value is stored as is.
   */
  public static void setAppManager(AddTextPresenter presenter, AppManager appManager)
  {
    presenter.appManager = appManager;
  }
  
  public static void setApplication(AddTextPresenter presenter, Application application)
  {
    presenter.application = application;
  }
  
  public static void setErrorHandler(AddTextPresenter presenter, RxErrorHandler errorHandler)
  {
    presenter.errorHandler = errorHandler;
  }
  
  public static void setHttpHandler(AddTextPresenter presenter, ImageLoader httpHandler)
  {
    // The ImageLoader value is stored in imageLoader.
    presenter.imageLoader = httpHandler;
  }
  
  @Override
  public void injectMembers(AddTextPresenter presenter)
  {
    injectPresenter(presenter);
  }
  
  public void injectPresenter(AddTextPresenter presenter)
  {
    // Fields are written one by one in this order; if a provider's get throws, the fields already
    // written keep their new values.
    setErrorHandler(presenter, this.errorHandler.get());
    setApplication(presenter, this.application.get());
    setHttpHandler(presenter, this.httpHandler.get());
    setAppManager(presenter, this.appManager.get());
  }
}
