/*
 * Wires the video player screen: a builder collects an AppComponent and a SharePlayerView, and
 * initialize turns them into a chain of providers ending in one VideoPlayerPresenter. Shared
 * services (repository manager, Gson, Application, error handler, image loader, app manager) are
 * read from the AppComponent through small adapters that cache nothing. The model, the scheduler
 * helper and the presenter are each memoized by DoubleCheck, so one component yields at most one
 * of each. inject pulls that presenter and hands it to ActivityPresenterInjector for the activity.
 * Both builder inputs must be set before build(), and initialize must create each provider before
 * the factories that take it.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.VideoPlayerHelperFactory;
import com.fentarex.cliped.mvp.contract.SharePlayerContract;
import com.fentarex.cliped.mvp.model.VideoPlayerModel;
import com.fentarex.cliped.mvp.model.VideoPlayerModelFactory;
import com.fentarex.cliped.mvp.presenter.VideoPlayerPresenter;
import com.fentarex.cliped.mvp.presenter.VideoPlayerPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerVideoPlayerComponent implements VideoPlayerComponent {
  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * DoubleCheck memoizes: the first get() builds the presenter from the providers below, and every
   * later get() on this component returns that same object.
   */
  private Provider<VideoPlayerPresenter> presenterProvider;

  private Provider<VideoPlayerModel> videoPlayerModelProvider;

  private GsonProvider gsonProvider;

  private Provider<SharePlayerContract.SharePlayerView> videoPlayerViewProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private LifecycleProvider lifecycleProvider;

  private DaggerVideoPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static VideoPlayerComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before any factory that takes it, since a field read before its
   * assignment is still null. So the three AppComponent adapters come before the model factory,
   * and the model, view, error handler, image loader, app manager and helper providers all come
   * before the presenter factory.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // Memoized, so there is one model per component however often it is requested.
    this.videoPlayerModelProvider =
        DoubleCheck.provider(
            VideoPlayerModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    // builder.view is non-null here because build() checked it; get() hands back this same view
    // every time.
    this.videoPlayerViewProvider = InstanceFactory.create(builder.view);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The helper factory takes no inputs, and DoubleCheck keeps the first RxSchedulerProvider it
    // yields.
    this.utilsProvider = DoubleCheck.provider(VideoPlayerHelperFactory.create());
    // The raw Provider cast passes the model provider without a compile-time check of its type
    // argument. Nothing is constructed here; the presenter is built on the first get().
    this.presenterProvider =
        DoubleCheck.provider(
            VideoPlayerPresenterFactory.create(
                (Provider) videoPlayerModelProvider,
                videoPlayerViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  /**
   * Because presenterProvider is memoized, every activity injected through one component receives
   * the same presenter.
   */
  @Override
  public void inject(VideoPlayerActivity activity) {
    injectActivity(activity);
  }

  private VideoPlayerActivity injectActivity(VideoPlayerActivity instance) {
    // The first get() triggers construction of the presenter and whatever it needs; later calls
    // reuse it.
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Reached only through builder(); the setters return this, so they chain in any order before
   * build().
   */
  private static final class Builder implements VideoPlayerComponent.Builder {
    private AppComponent appComponent;

    private SharePlayerContract.SharePlayerView view;

    @Override
    public Builder setModule(SharePlayerContract.SharePlayerView view) {
      // checkNotNull throws NullPointerException at once on null, so build() reports a missing
      // view only when setModule was never called; a second call replaces the earlier view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public VideoPlayerComponent build() {
      // appComponent is checked before view, so when both are missing the message names only AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            SharePlayerContract.SharePlayerView.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoPlayerComponent(this);
    }
  }

  /**
   * Each get() asks appComponent again and caches nothing. A null from appComponent.application() becomes a
   * NullPointerException carrying the message below.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Uses the same pattern as ApplicationProvider, reading appComponent.gson() on every call.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies appComponent.repositoryManager() uncached, turning a null into NullPointerException
   * with the shared message.
   */
  private static class LifecycleProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    LifecycleProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same uncached, null-checked pattern for appComponent.rxErrorHandler().
   */
  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for appComponent.imageLoader().
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for appComponent.appManager().
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
