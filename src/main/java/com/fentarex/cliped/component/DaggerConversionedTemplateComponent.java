/*
 * Provides ConversionedTemplateActivity with a ConversionedTemplatePresenter. The Builder collects
 * an AppComponent and a HomeVideoContract.HomeVideoView and refuses to build if either is missing.
 * initialize() creates providers for the shared services, which read from the AppComponent on each
 * call, and for a cached ConversionedTemplateModel and a cached helper from
 * ConversionedTemplateUtilsFactory. The presenter, also cached, is built from all of these.
 * inject() hands that presenter to the activity through ActivityPresenterInjector.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.ConversionedTemplateUtilsFactory;
import com.fentarex.cliped.mvp.contract.HomeVideoContract;
import com.fentarex.cliped.mvp.model.ConversionedTemplateModel;
import com.fentarex.cliped.mvp.model.ConversionedTemplateModelFactory;
import com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenter;
import com.fentarex.cliped.mvp.presenter.ConversionedTemplatePresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.ConversionedTemplateActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerConversionedTemplateComponent implements ConversionedTemplateComponent {
  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  private RepositoryManagerProvider repositoryManagerProvider;

  /**
   * Cached per component, so the model is built once from the repository manager, Gson and
   * Application providers and then reused.
   */
  private Provider<ConversionedTemplateModel> conversionedTemplateModelProvider;

  /**
   * Wraps the view passed to setView and returns that same object on every get().
   */
  private Provider<HomeVideoContract.HomeVideoView> conversionedTemplateView;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  /**
   * Scheduler helper from ConversionedTemplateUtilsFactory, which takes no inputs; DoubleCheck
   * keeps one instance.
   */
  private Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Presenter provider; DoubleCheck makes every inject() on this component receive the same
   * presenter.
   */
  private Provider<ConversionedTemplatePresenter> conversionedTemplatePresenterProvider;

  private DaggerConversionedTemplateComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the builder as the ConversionedTemplateComponent.Builder interface, keeping the
   * implementing class private.
   */
  public static ConversionedTemplateComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned so that each factory sees providers that already exist: the three
   * AppComponent providers, then the model, and the presenter last. Swapping lines would give a
   * factory a null field. The raw Provider cast strips the model provider's type argument for
   * ConversionedTemplatePresenterFactory, and the annotation hides the resulting unchecked
   * warning.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.conversionedTemplateModelProvider =
        DoubleCheck.provider(ConversionedTemplateModelFactory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    this.conversionedTemplateView = InstanceFactory.create(builder.view);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.utilsProvider = DoubleCheck.provider(ConversionedTemplateUtilsFactory.create());
    this.conversionedTemplatePresenterProvider =
        DoubleCheck.provider(
            ConversionedTemplatePresenterFactory.create((Provider) conversionedTemplateModelProvider,
                conversionedTemplateView,
                rxErrorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider, utilsProvider));
  }

  /**
   * Passes straight to the private helper; its return value is not used here.
   */
  @Override
  public void inject(ConversionedTemplateActivity activity) {
    injectConversionedTemplateActivity(activity);
  }

  private ConversionedTemplateActivity injectConversionedTemplateActivity(
      ConversionedTemplateActivity instance) {
    // The first get() creates the presenter; after that DoubleCheck returns the stored instance.
    ActivityPresenterInjector.setPresenter(instance, conversionedTemplatePresenterProvider.get());
    return instance;
  }

  /**
   * Delegates each get() to appComponent.gson() and keeps no copy, so repeated calls reflect
   * whatever the AppComponent returns; the provider classes after it work the same way.
   */
  private static class GsonProvider implements Provider<Gson> {
    private final com.jess.arms.di.component.AppComponent appComponent;

    GsonProvider(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      // Throws a NullPointerException with this message if the AppComponent yields null, rather
      // than handing null to a factory.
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

  /**
   * Fields remain null until their setters run; build() relies on that to detect a missing input.
   */
  private static final class Builder implements ConversionedTemplateComponent.Builder {
    private HomeVideoContract.HomeVideoView view;

    private com.jess.arms.di.component.AppComponent appComponent;

    @Override
    public ConversionedTemplateComponent.Builder setView(HomeVideoContract.HomeVideoView view) {
      // Null is refused here with a NullPointerException, so a null view can never be stored.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ConversionedTemplateComponent.Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ConversionedTemplateComponent build() {
      // AppComponent is checked first. Calling only setView(v) and then build() throws an
      // IllegalStateException naming AppComponent, and only when AppComponent is set is the view
      // checked.
      if (appComponent == null) {
        throw new IllegalStateException(com.jess.arms.di.component.AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(HomeVideoContract.HomeVideoView.class.getCanonicalName() + " must be set");
      }
      return new DaggerConversionedTemplateComponent(this);
    }
  }
}
