/*
 * Builds SoundToTextPresenter objects from seven javax.inject Providers. AudioTestContract's Model
 * and View are constructor arguments, and the other five values go through static setters of
 * SoundToTextPresenter_MembersInjector whose names start with set. get calls createPresenter,
 * which passes the stored providers to the static createPresenterFromProviders. The static create
 * wraps providers in a factory, and newInstance builds a presenter from ready values without any
 * setter call. Only final provider references are kept, so each get call creates a new presenter
 * and resolves each provider once.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.AudioTestContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SoundToTextPresenterFactory implements Factory<SoundToTextPresenter> {
  /**
   * The model and view are typed by AudioTestContract, so that contract's bindings supply this
   * presenter's constructor.
   */
  private final Provider<AudioTestContract.Model> modelProvider;

  private final Provider<AudioTestContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RxSchedulerProvider> commonUtilsProvider;

  public SoundToTextPresenterFactory(
      Provider<AudioTestContract.Model> modelProvider,
      Provider<AudioTestContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  @Override
  public SoundToTextPresenter get() {
    return createPresenter();
  }

  public SoundToTextPresenter createPresenter() {
    return createPresenterFromProviders(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  /**
   * The constructor runs first, so injected values are not available inside it. The ImageLoader from
   * imageLoaderProvider is passed to injectClientConfig, and the RxSchedulerProvider is passed to
   * injectUtils.
   */
  public static SoundToTextPresenter createPresenterFromProviders(final Provider<AudioTestContract.Model> modelProvider, final Provider<AudioTestContract.View> viewProvider, final Provider<RxErrorHandler> errorHandlerProvider, final Provider<Application> applicationProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<AppManager> appManagerProvider, final Provider<RxSchedulerProvider> commonUtilsProvider) {
    SoundToTextPresenter instance = new SoundToTextPresenter(modelProvider.get(), viewProvider.get());
    // The setters belong to SoundToTextPresenter_MembersInjector, with an underscore and
    // set-prefixed names, so renaming them there breaks this builder. The error handler goes to
    // setRxErrorHandler.
    SoundToTextPresenter_MembersInjector.setRxErrorHandler(instance, errorHandlerProvider.get());
    SoundToTextPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    // setClientConfig receives the ImageLoader value from imageLoaderProvider.
    SoundToTextPresenter_MembersInjector.setClientConfig(instance, imageLoaderProvider.get());
    SoundToTextPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    // The scheduler provider is handed over last. If any earlier provider throws, this call is
    // never reached and no presenter is returned.
    SoundToTextPresenter_MembersInjector.setUtils(instance, commonUtilsProvider.get());
    return instance;
  }

  public static SoundToTextPresenterFactory create(
      Provider<AudioTestContract.Model> modelProvider,
      Provider<AudioTestContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RxSchedulerProvider> commonUtilsProvider) {
    return new SoundToTextPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, commonUtilsProvider);
  }

  /**
   * Builds the presenter without calling any of the five setters, so those values stay unset until
   * a caller supplies them.
   */
  public static SoundToTextPresenter newInstance(AudioTestContract.Model model,
      AudioTestContract.View rootView) {
    return new SoundToTextPresenter(model, rootView);
  }
}
