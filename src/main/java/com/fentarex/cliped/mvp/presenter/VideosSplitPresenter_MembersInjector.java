/*
 * Fills five fields of a VideosSplitPresenter that was built elsewhere. injectMembers forwards to
 * injectPresenter, which draws one value from each stored provider and hands it to a static
 * setter. VideosSplitPresenter_Factory calls the same static setters directly on the presenters it
 * creates.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideosSplitPresenter_MembersInjector
  implements MembersInjector<VideosSplitPresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  
  /**
   * Providers are kept without checks; a null one fails with NullPointerException only when
   * injectPresenter reaches it.
   */
  public VideosSplitPresenter_MembersInjector(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static MembersInjector<VideosSplitPresenter> create(Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new VideosSplitPresenter_MembersInjector(errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * The setters assign fields directly, so the target fields must be visible in this package;
   * nulls are stored without complaint.
   */
  public static void setAppManager(VideosSplitPresenter presenter, AppManager appManager)
  {
    presenter.appManager = appManager;
  }
  
  public static void setApplication(VideosSplitPresenter presenter, Application application)
  {
    presenter.application = application;
  }
  
  public static void setErrorHandler(VideosSplitPresenter presenter, RxErrorHandler errorHandler)
  {
    presenter.errorHandler = errorHandler;
  }
  
  /**
   * The RxSchedulerProvider argument is stored in the presenter's schedulerProvider field.
   */
  public static void setHelper(VideosSplitPresenter presenter, RxSchedulerProvider helper)
  {
    presenter.schedulerProvider = helper;
  }
  
  public static void setHttpHandler(VideosSplitPresenter presenter, ImageLoader httpHandler)
  {
    presenter.imageLoader = httpHandler;
  }
  
  /**
   * Calling this again on the same presenter asks every provider anew and overwrites all five
   * fields.
   */
  @Override
  public void injectMembers(VideosSplitPresenter presenter)
  {
    injectPresenter(presenter);
  }
  
  public void injectPresenter(VideosSplitPresenter presenter)
  {
    // The order of writes is fixed; if a get throws partway, the earlier fields keep their new
    // values and the later ones are untouched.
    setErrorHandler(presenter, this.errorHandler.get());
    setApplication(presenter, this.application.get());
    setHttpHandler(presenter, this.httpHandler.get());
    setAppManager(presenter, this.appManager.get());
    setHelper(presenter, this.rxLifecycle.get());
  }
}
