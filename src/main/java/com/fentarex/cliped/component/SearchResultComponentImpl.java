/*
 * Assembles the dependencies of SearchResultFragment and delivers its presenter, with
 * HomeWaterFallContract.View as the view type. The Builder needs an AppComponent and a view before
 * build creates the component. initialize wires thin providers that forward AppComponent services,
 * plus cached providers for the model, the scheduler helper and the presenter. inject fetches the
 * presenter, created once per component, and sets it on the fragment through
 * FragmentPresenterInjector. None of the AppComponent services is read while wiring; they are
 * fetched only after a provider's get is called.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.SearchResultModule_ProvideUtilsFactory;
import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.mvp.model.SearchResultModel;
import com.fentarex.cliped.mvp.model.SearchResultModelFactory;
import com.fentarex.cliped.mvp.presenter.SearchResultPresenter;
import com.fentarex.cliped.mvp.presenter.SearchResultPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.SearchResultFragment;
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
 * 搜索结果（一般）组件
 */
public final class SearchResultComponentImpl implements SearchResultFragmentComponent {
  /**
   * Provides the repository manager to the model factory only.
   */
  private LifecycleProvider lifecycleProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * DoubleCheck caches the model, so one instance is shared by every presenter request on this
   * component.
   */
  private Provider<SearchResultModel> modelProvider;

  /**
   * Holds the fragment's view exactly as given to the builder.
   */
  private Provider<HomeWaterFallContract.View> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * One RxSchedulerProvider per component, from the module's argument-free factory.
   */
  private Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Cached, so injecting the same component into fragments more than once would hand them all one
   * presenter.
   */
  private Provider<SearchResultPresenter> presenterProvider;

  /**
   * Only Builder.build calls this, after checking that both inputs are non-null.
   */
  private SearchResultComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static SearchResultFragmentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives the provider fields as they stand when it is created, so the
   * AppComponent providers must be set before modelProvider, and all seven presenter inputs before
   * presenterProvider. Nothing is fetched from AppComponent in this method.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SearchResultModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    // get always returns the single view object from the builder.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // DoubleCheck caches the result of the module factory for the component's lifetime.
    this.utilsProvider = DoubleCheck.provider(SearchResultModule_ProvideUtilsFactory.create());
    // Only the model, view and scheduler inputs are cached; error handler, application, image
    // loader and app manager go back to AppComponent each time they are read.
    this.presenterProvider =
        DoubleCheck.provider(
            SearchResultPresenterFactory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  @Override
  public void inject(SearchResultFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Asking for the presenter is what first runs the factories, so a null AppComponent service
   * shows up here as a NullPointerException; the fragment itself is returned unchanged.
   */
  private SearchResultFragment injectFragment(SearchResultFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Returns appComponent.appManager() unchanged, but turns a null result into a NullPointerException
   * carrying the message below.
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
   * Forwards appComponent.imageLoader() without caching and throws NullPointerException on null.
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
   * Supplies the RxErrorHandler from AppComponent under the same null rule.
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
   * Passed to both the model and presenter factories; every get calls appComponent.application()
   * again.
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
   * Forwards AppComponent's Gson, which only the model factory uses.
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
   * Forwards appComponent.repositoryManager() and throws NullPointerException with the message
   * below if it is null.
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
   * Stores the two required inputs; the component constructor reads the fields straight from this
   * object.
   */
  private static final class Builder implements SearchResultFragmentComponent.Builder {
    private AppComponent appComponent;

    private HomeWaterFallContract.View view;

    @Override
    public Builder view(HomeWaterFallContract.View view) {
      // A null view fails here at once, so in build a null field can only mean the setter was not
      // called; a later call replaces the value.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SearchResultFragmentComponent build() {
      // Checked ahead of view, so if both are missing the error names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(HomeWaterFallContract.View.class.getCanonicalName() + " must be set");
      }
      return new SearchResultComponentImpl(this);
    }
  }
}
