/*
 * Assigns four fields of an existing StoryVideoPresenter. injectMembers hands off to injectFields,
 * which reads each stored provider once and passes its value to a matching static setter. Each
 * setter writes one field directly and performs no checks. StoryVideoPresenter_Factory calls these
 * setters itself right after constructing a presenter, so the static setters are the shared point
 * where these fields get assigned.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class StoryVideoPresenter_MembersInjector implements MembersInjector<StoryVideoPresenter> {
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> clientConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Providers are stored without validation. A null one fails with a NullPointerException only
   * inside injectFields.
   */
  public StoryVideoPresenter_MembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.clientConfigProvider = clientConfigProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<StoryVideoPresenter> create(Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider) {
    return new StoryVideoPresenter_MembersInjector(rxErrorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider);
  }

  @Override
  public void injectMembers(StoryVideoPresenter instance) {
    // Only delegates, so calling injectFields directly has the same effect.
    injectFields(instance);
  }

  public void injectFields( StoryVideoPresenter instance) {
    // The reads happen in this fixed order. If a provider throws, the fields already written keep
    // their new values and the later ones are left unchanged.
    setRxErrorHandler(instance, rxErrorHandlerProvider.get());
    setApplication(instance, applicationProvider.get());
    setClientConfig(instance, clientConfigProvider.get());
    setAppManager(instance, appManagerProvider.get());
  }

  /**
   * Writes errorHandler, a field whose name differs from this setter's. Null is stored without
   * complaint.
   */
  public static void setRxErrorHandler(StoryVideoPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void setApplication(StoryVideoPresenter instance, Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader value is stored in the field imageLoader.
   */
  public static void setClientConfig(StoryVideoPresenter instance, ImageLoader clientConfig) {
    instance.imageLoader = clientConfig;
  }

  /**
   * Last of the four fields. Nothing runs after it, so the presenter is returned to its caller
   * with appManager as the final assignment.
   */
  public static void setAppManager(StoryVideoPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
