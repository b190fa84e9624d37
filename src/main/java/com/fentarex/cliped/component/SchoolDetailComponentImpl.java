/*
 * Builds the object graph that gives SchoolDetailActivity its presenter. A Builder takes the
 * shared AppComponent and the screen's view, checks that both are set, and passes itself to the
 * constructor, which wires the providers in initialize. The nested provider classes each forward
 * one AppComponent getter and reject null. The model, the scheduler helper and the presenter are
 * each cached once per component instance. inject is the only path that pulls values out: it
 * fetches the cached presenter and pushes it into the activity through ActivityPresenterInjector.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.SchoolDetailModule_ProvideUtilsFactory;
import com.fentarex.cliped.mvp.contract.SchoolDetailContract;
import com.fentarex.cliped.mvp.model.SchoolDetailModel;
import com.fentarex.cliped.mvp.model.SchoolDetailModelFactory;
import com.fentarex.cliped.mvp.presenter.SchoolDetailPresenter;
import com.fentarex.cliped.mvp.presenter.SchoolDetailPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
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

/**
 * 学校详情组件
 */
public final class SchoolDetailComponentImpl implements SchoolDetailComponent {
  /**
   * Supplies the repository manager from appComponent.repositoryManager(); only the model factory
   * receives it.
   */
  private LifecycleProvider lifecycleProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Wrapped in DoubleCheck, so the model is created once per component, and that same instance is
   * what the presenter factory sees.
   */
  private Provider<SchoolDetailModel> modelProvider;

  private Provider<SchoolDetailContract.View> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Holds the module's RxSchedulerProvider, cached so the presenter of this component always
   * shares one instance.
   */
  private Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Cached, so every inject call on the same component hands out the same presenter; a fresh
   * presenter needs a new component.
   */
  private Provider<SchoolDetailPresenter> presenterProvider;

  /**
   * Reachable only through Builder.build, which has already checked that appComponent and view are
   * non-null.
   */
  private SchoolDetailComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static SchoolDetailComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a later factory captures it, so the three
   * AppComponent providers come before modelProvider, and every presenter input comes before
   * presenterProvider. This step only stores references; no AppComponent getter is called here.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SchoolDetailModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    // Wraps the one view given to the builder; every get returns that same object.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The module factory takes no inputs; DoubleCheck turns its result into a single
    // RxSchedulerProvider for this component.
    this.utilsProvider = DoubleCheck.provider(SchoolDetailModule_ProvideUtilsFactory.create());
    // The model and view reach the presenter through cached providers, while error handler,
    // application, image loader and app manager are re-read from AppComponent on each get; only
    // the first presenterProvider.get runs this factory.
    this.presenterProvider =
        DoubleCheck.provider(
            SchoolDetailPresenterFactory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  @Override
  public void inject(SchoolDetailActivity activity) {
    injectActivity(activity);
  }

  /**
   * This is the first place any wired provider is asked for a value, so a null from an
   * AppComponent getter can only surface from here on, as a NullPointerException. The same
   * instance is returned.
   */
  private SchoolDetailActivity injectActivity(SchoolDetailActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * A null from appComponent.appManager() throws NullPointerException with the message below instead of
   * being passed on.
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Asks AppComponent for the image loader on every get, with no caching, and throws
   * NullPointerException with the message below if it is null.
   */
  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same forward-and-reject-null rule for the RxErrorHandler handed to the presenter.
   */
  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the model and presenter factories; each get asks AppComponent again rather than
   * caching.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards AppComponent's Gson instance; only the model factory receives it.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards appComponent.repositoryManager() unchanged, throwing NullPointerException if it
   * returns null.
   */
  private static class LifecycleProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    LifecycleProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs; the component constructor reads its fields directly.
   */
  private static final class Builder implements SchoolDetailComponent.Builder {
    private AppComponent appComponent;

    private SchoolDetailContract.View view;

    @Override
    public Builder view(SchoolDetailContract.View view) {
      // Rejects null at once with NullPointerException, so build can treat a null field as never
      // set; a second call replaces the earlier view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SchoolDetailComponent build() {
      // Checked before view, so if neither was set the exception names AppComponent by its fully
      // qualified class name.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(SchoolDetailContract.View.class.getCanonicalName() + " must be set");
      }
      return new SchoolDetailComponentImpl(this);
    }
  }
}
