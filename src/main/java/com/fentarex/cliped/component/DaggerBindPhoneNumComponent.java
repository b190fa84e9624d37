/*
 * Assembles the dependencies for BindPhoneNumActivity. A Builder gathers an AppComponent and the
 * activity's BindPhoneView, and build() throws unless both are present. The constructor wires
 * every provider once. The nested provider classes each forward to one AppComponent accessor,
 * while the model, scheduler helper and presenter providers are wrapped in DoubleCheck, so each is
 * created at most once per component. inject() takes the presenter, which
 * BindPhoneNumPresenterFactory builds from those providers, and sets it on the activity through
 * ActivityPresenterInjector.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.BindPhoneNumHelperFactory;
import com.fentarex.cliped.mvp.contract.BindPhoneContract;
import com.fentarex.cliped.mvp.model.BindPhoneNumModel;
import com.fentarex.cliped.mvp.model.BindPhoneNumModelFactory;
import com.fentarex.cliped.mvp.presenter.BindPhoneNumPresenter;
import com.fentarex.cliped.mvp.presenter.BindPhoneNumPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.BindPhoneNumActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerBindPhoneNumComponent implements BindPhoneNumComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * DoubleCheck caches the first BindPhoneNumModel it builds, so later get() calls on this
   * component return that same object.
   */
  private Provider<BindPhoneNumModel> bindPhoneNumModelProvider;

  /**
   * Wraps the exact view passed to the builder; each get() returns that one instance.
   */
  private Provider<BindPhoneContract.BindPhoneView> bindPhoneNumView;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Comes from BindPhoneNumHelperFactory with no inputs, so it does not depend on the
   * AppComponent.
   */
  private Provider<RxSchedulerProvider> utilsProvider;

  private Provider<BindPhoneNumPresenter> bindPhoneNumPresenterProvider;

  /**
   * Private, so the only way in is builder().build(), which has already rejected a missing
   * AppComponent or view.
   */
  private DaggerBindPhoneNumComponent(Builder builder) {
    initialize(builder);
  }

  public static BindPhoneNumComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because every provider must be assigned before the wrapper that takes it. The
   * model provider follows its three AppComponent providers, and the presenter provider comes
   * last; moving a line above its inputs would hand a factory a still-null field. The raw Provider
   * cast drops the model provider's generic type before it reaches the presenter factory, and the
   * annotation silences the unchecked warning that causes.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.bindPhoneNumModelProvider =
        DoubleCheck.provider(BindPhoneNumModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.bindPhoneNumView = InstanceFactory.create(builder.view);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.utilsProvider = DoubleCheck.provider(BindPhoneNumHelperFactory.create());
    this.bindPhoneNumPresenterProvider =
        DoubleCheck.provider(
            BindPhoneNumPresenterFactory.create((Provider) bindPhoneNumModelProvider,
                bindPhoneNumView,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider, utilsProvider));
  }

  /**
   * Repeated calls on one component reuse the cached presenter, so two activities injected through
   * the same component would share it.
   */
  @Override
  public void inject(BindPhoneNumActivity activity) {
    injectBindPhoneNumActivity(activity);
  }

  private BindPhoneNumActivity injectBindPhoneNumActivity(BindPhoneNumActivity instance) {
    // The first get() here is what constructs the presenter; DoubleCheck then returns that
    // instance for every later call.
    ActivityPresenterInjector.setPresenter(instance, bindPhoneNumPresenterProvider.get());
    return instance;
  }

  /**
   * Holds the AppComponent and forwards each get() to one accessor without caching, so whether the
   * same Gson comes back is up to the AppComponent; the five provider classes below follow the
   * same pattern.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // A null from the AppComponent fails here with a NullPointerException carrying this message,
      // rather than being handed on to a factory.
      return Preconditions.checkNotNull(
          appComponent.gson(), "Cannot return null from a non-@Nullable component method");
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

  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RepositoryManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ImageLoaderProvider implements Provider<com.jess.arms.http.imageloader.ImageLoader> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    ImageLoaderProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.http.imageloader.ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppManagerProvider implements Provider<com.jess.arms.integration.AppManager> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    AppManagerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.AppManager get() {
      return Preconditions.checkNotNull(
          appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    RxErrorHandlerProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(
          appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class Builder implements BindPhoneNumComponent.Builder {
    private com.jess.arms.di.component.AppComponent appComponent;

    private BindPhoneContract.BindPhoneView view;

    @Override
    public BindPhoneNumComponent.Builder setView(BindPhoneContract.BindPhoneView view) {
      // Null is rejected in the setter with a NullPointerException, so the field is either unset
      // or non-null.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BindPhoneNumComponent.Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public BindPhoneNumComponent build() {
      // Each setter must have been called. appComponent is checked first, so calling only
      // setView(v) and then build() throws an IllegalStateException naming AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(BindPhoneContract.BindPhoneView.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindPhoneNumComponent(this);
    }
  }
}
