/*
 * Builds VideosSplitPresenter instances for Dagger. get calls createPresenter, which passes the
 * seven stored providers to the static newPresenter. That method constructs the presenter from the
 * model and view values, then writes the error handler, application, image loader, app manager and
 * scheduler provider through the static setters of VideosSplitPresenter_MembersInjector. Only
 * providers are kept here, never a built presenter.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VideosSplitPresenter_Factory
  implements Factory<VideosSplitPresenter>
{
  private final Provider<Application> application;
  private final Provider<AppManager> appManager;
  private final Provider<RxErrorHandler> errorHandler;
  private final Provider<ImageLoader> httpHandler;
  private final Provider<VideoEditContract.VideoEditModel> model;
  private final Provider<RxSchedulerProvider> rxLifecycle;
  private final Provider<VideoEditContract.VideoEditView> view;
  
  /**
   * The seven providers are stored as given; none is asked for a value before get runs, and a null
   * one fails there with NullPointerException.
   */
  public VideosSplitPresenter_Factory(Provider<VideoEditContract.VideoEditModel> modelProvider, Provider<VideoEditContract.VideoEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    this.model = modelProvider;
    this.view = viewProvider;
    this.errorHandler = errorHandlerProvider;
    this.application = applicationProvider;
    this.httpHandler = httpHandlerProvider;
    this.appManager = appManagerProvider;
    this.rxLifecycle = rxLifecycleProvider;
  }
  
  public static VideosSplitPresenter_Factory create(Provider<VideoEditContract.VideoEditModel> modelProvider, Provider<VideoEditContract.VideoEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    return new VideosSplitPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, httpHandlerProvider, appManagerProvider, rxLifecycleProvider);
  }
  
  /**
   * Only the constructor runs here, so none of the five fields set by the other overload is
   * written by this code.
   */
  public static VideosSplitPresenter newPresenter(VideoEditContract.VideoEditModel model, VideoEditContract.VideoEditView view)
  {
    return new VideosSplitPresenter(model, view);
  }
  
  public static VideosSplitPresenter newPresenter(Provider<VideoEditContract.VideoEditModel> modelProvider, Provider<VideoEditContract.VideoEditView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> httpHandlerProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> rxLifecycleProvider)
  {
    // Construction comes first, so the VideosSplitPresenter constructor cannot rely on any value
    // written by the setter calls below.
    VideosSplitPresenter presenter = new VideosSplitPresenter(modelProvider.get(), viewProvider.get());
    // These calls repeat VideosSplitPresenter_MembersInjector.injectPresenter in the same order
    // instead of calling it, so a new injected field has to be added in both places to reach
    // presenters built here.
    VideosSplitPresenter_MembersInjector.setErrorHandler(presenter, errorHandlerProvider.get());
    VideosSplitPresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
    VideosSplitPresenter_MembersInjector.setHttpHandler(presenter, httpHandlerProvider.get());
    VideosSplitPresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
    VideosSplitPresenter_MembersInjector.setHelper(presenter, rxLifecycleProvider.get());
    return presenter;
  }
  
  public VideosSplitPresenter createPresenter()
  {
    return newPresenter(this.model, this.view, this.errorHandler, this.application, this.httpHandler, this.appManager, this.rxLifecycle);
  }
  
  /**
   * No caching: every call constructs and fills a new presenter, asking each provider again.
   */
  @Override
  public VideosSplitPresenter get()
  {
    return createPresenter();
  }
}
