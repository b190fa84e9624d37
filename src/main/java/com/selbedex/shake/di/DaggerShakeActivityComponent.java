/*
 * Builds the object graph for the shake screen: a Builder collects an app-level AppComponent and
 * the screen's view, initialize wires providers that read shared objects from AppComponent on
 * demand into memoized model and presenter providers, and inject hands the presenter to the
 * activity. The call order is builder(), then view() and appComponent() in either order, then
 * build(), then inject(). Within one component instance the model and presenter are each created
 * at most once, on first demand, and reused after that. A new component instance yields a new
 * model and presenter.
 */
package com.selbedex.shake.di;

import android.app.Application;

import com.selbedex.shake.mvp.contract.ShakeActivityContract;
import com.selbedex.shake.mvp.model.ShakeActivityModel;
import com.selbedex.shake.mvp.model.ShakeActivityModel_Factory;
import com.selbedex.shake.mvp.presenter.ShakeActivityPresenter;
import com.selbedex.shake.mvp.presenter.ShakeActivityPresenter_Factory;
import com.selbedex.shake.mvp.ui.activity.ShakeActivityActivity;
import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerShakeActivityComponent implements ShakeActivityComponent {
  private RepositoryManagerProvider repositoryManagerProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the model and later calls return that same
   * object; the presenter receives this shared model.
   */
  private Provider<ShakeActivityModel> modelProvider;

  private Provider<ShakeActivityContract.View> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Memoized like the model, so every inject on this component hands out the same presenter.
   */
  private Provider<ShakeActivityPresenter> presenterProvider;

  /**
   * Private so instances only come from Builder.build(), which has already checked that both
   * inputs are set.
   */
  private DaggerShakeActivityComponent(Builder builder) {

    initialize(builder);
  }

  public static ShakeActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a later factory captures it, because the
   * factories keep the reference passed at this point. Reordering would hand them null and fail
   * with a NullPointerException on the first get().
   */
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // The model factory reads the repository manager, Gson and Application providers each time it
    // builds, but DoubleCheck lets that build happen only once per component.
    this.modelProvider =
        DoubleCheck.provider(
            ShakeActivityModel_Factory.create(
                repositoryManagerProvider, gsonProvider, applicationProvider));
    // The builder has already rejected a null view, so this provider returns that same view object
    // on every call.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // raw cast: the presenter factory expects a provider of the contract's model type
    this.presenterProvider =
        DoubleCheck.provider(
            ShakeActivityPresenter_Factory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider));
  }

  @Override
  public void inject(ShakeActivityActivity activity) {
    injectActivity(activity);
  }

  /**
   * The first presenterProvider.get() builds the model and presenter and pulls every AppComponent
   * dependency at that moment. A null from AppComponent therefore surfaces here as a
   * NullPointerException, not when build() runs.
   */
  private ShakeActivityActivity injectActivity(ShakeActivityActivity instance) {
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static final class Builder implements ShakeActivityComponent.Builder {
    private com.selbedex.shake.mvp.contract.ShakeActivityContract.View view;

    private com.jess.arms.di.component.AppComponent appComponent;

    @Override
    public Builder view(com.selbedex.shake.mvp.contract.ShakeActivityContract.View view) {
      // Rejects null immediately with a NullPointerException, so the null check in build() fires
      // only when view() was never called.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ShakeActivityComponent build() {
      // Checked before the view, so when neither is set the error message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(
            com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(
            com.selbedex.shake.mvp.contract.ShakeActivityContract.View.class.getCanonicalName()
                + " must be set");
      }
      return new DaggerShakeActivityComponent(this);
    }
  }

  /**
   * Each of these small providers calls AppComponent on every get() and caches nothing; caching
   * happens only where DoubleCheck wraps a consumer.
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      // A null from AppComponent becomes a NullPointerException with this message instead of
      // flowing into the presenter.
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ApplicationProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
