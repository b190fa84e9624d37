/*
 * Wires the video split screen from a VideosSplitModule and an AppComponent. Both the edit view
 * and the edit model come from the module: VideosSplitViewFactory reads the module for the view,
 * and VideosSplitPresenterFactory combines the module with the memoized VideosSplitModel to yield
 * the VideoEditModel. Services such as the Application, Gson and image loader are read from the
 * AppComponent on each request. The model, the edit model, the view, the helper and the presenter
 * are each memoized, so one component yields one of each. inject hands the presenter to
 * ActivityPresenterInjector.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.VideosSplitHelperFactory;
import com.fentarex.cliped.di.module.VideosSplitModule;
import com.fentarex.cliped.di.module.VideosSplitPresenterFactory;
import com.fentarex.cliped.di.module.VideosSplitViewFactory;
import com.fentarex.cliped.mvp.contract.VideoEditContract;
import com.fentarex.cliped.mvp.model.VideosSplitModel;
import com.fentarex.cliped.mvp.model.VideosSplitModelFactory;
import com.fentarex.cliped.mvp.presenter.VideosSplitPresenter;
import com.fentarex.cliped.mvp.presenter.VideosSplitPresenter_Factory;
import com.fentarex.cliped.mvp.ui.activity.VideosSplitActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerVideosSplitComponent implements VideosSplitComponent {
  private AppManagerProvider appManagerProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Memoized: the first get() assembles the presenter, and every later get() on this component
   * returns it.
   */
  private Provider<VideosSplitPresenter> presenterProvider;

  private Provider<VideosSplitModel> videosSplitModelProvider;

  private GsonProvider gsonProvider;

  /**
   * Filled by VideosSplitPresenterFactory from the module and the memoized VideosSplitModel; the
   * result is itself memoized and feeds the presenter.
   */
  private Provider<VideoEditContract.VideoEditModel> videoEditModelProvider;

  private Provider<VideoEditContract.VideoEditView> videoEditViewProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private LifecycleProvider lifecycleProvider;

  private DaggerVideosSplitComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the concrete public Builder, so its setters and build() are available to callers
   * directly.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependency order: videosSplitModelProvider must exist before
   * videoEditModelProvider, and every provider handed to the presenter factory must exist before
   * presenterProvider, since an unassigned field would pass null. Both module-backed factories
   * read builder.videosSplitModule, which build() has already checked.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.videosSplitModelProvider =
        DoubleCheck.provider(
            VideosSplitModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    this.videoEditModelProvider =
        DoubleCheck.provider(
            VideosSplitPresenterFactory.create(
                builder.videosSplitModule, videosSplitModelProvider));
    // The view also comes from the module rather than from an instance bound in the builder, and
    // it is memoized after the first get().
    this.videoEditViewProvider = DoubleCheck.provider(VideosSplitViewFactory.create(builder.videosSplitModule));
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The helper factory needs no inputs; DoubleCheck keeps its first RxSchedulerProvider.
    this.utilsProvider = DoubleCheck.provider(VideosSplitHelperFactory.create());
    // Nothing is constructed here; the presenter is built lazily on the first get().
    this.presenterProvider =
        DoubleCheck.provider(
            VideosSplitPresenter_Factory.create(
                videoEditModelProvider,
                videoEditViewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  /**
   * Every activity injected through one component receives the same memoized presenter.
   */
  @Override
  public void inject(VideosSplitActivity activity) {
    injectActivity(activity);
  }

  private VideosSplitActivity injectActivity(VideosSplitActivity instance) {
    // The first get() triggers building the presenter and what it needs; later injections reuse
    // it.
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Public with a private constructor, so instances come only from builder(); setters return this
   * for chaining.
   */
  public static final class Builder {
    private VideosSplitModule videosSplitModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither input set the message names VideosSplitModule.
     */
    public VideosSplitComponent build() {
      if (videosSplitModule == null) {
        throw new IllegalStateException(
            VideosSplitModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideosSplitComponent(this);
    }

    public Builder setModule(VideosSplitModule videosSplitModule) {
      // checkNotNull throws NullPointerException on null at once, so build() sees null only if
      // setModule was never called; calling it again replaces the module.
      this.videosSplitModule = Preconditions.checkNotNull(videosSplitModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // Same null rule as setModule, applied to the AppComponent.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get() asks appComponent again and caches nothing. A null from appComponent.application() becomes a
   * NullPointerException with the message below.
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
