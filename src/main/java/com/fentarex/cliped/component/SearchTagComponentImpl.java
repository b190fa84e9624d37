/*
 * Wires the dependencies of SearchTagFragment, whose view is a TagSearchContract.View, and
 * supplies it with a presenter. The Builder must receive the AppComponent and the view; build
 * rejects a missing one and passes the builder to the constructor. initialize combines forwarding
 * providers for AppComponent services with cached providers for the model, the scheduler helper
 * and the presenter. inject obtains the presenter, made on the first call and reused afterwards,
 * and assigns it to the fragment through FragmentPresenterInjector. AppComponent is read only once
 * providers are asked for values, not during wiring.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.SearchTagModule_ProvideUtilsFactory;
import com.fentarex.cliped.mvp.contract.TagSearchContract;
import com.fentarex.cliped.mvp.model.SearchTagModel;
import com.fentarex.cliped.mvp.model.SearchTagModelFactory;
import com.fentarex.cliped.mvp.presenter.SearchTagPresenter;
import com.fentarex.cliped.mvp.presenter.SearchTagPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.SearchTagFragment;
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
 * 标签搜索结果组件
 */
public final class SearchTagComponentImpl implements SearchTagFragmentComponent {
  /**
   * Gives the repository manager to the model factory; the presenter does not receive it.
   */
  private LifecycleProvider lifecycleProvider;

  private GsonProvider gsonProvider;

  private ApplicationProvider applicationProvider;

  /**
   * Cached by DoubleCheck, so the tag search model exists once per component and the presenter
   * always sees that instance.
   */
  private Provider<SearchTagModel> modelProvider;

  private Provider<TagSearchContract.View> viewProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private ImageLoaderProvider imageLoaderProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Single RxSchedulerProvider per component, produced by the module factory, which takes no
   * arguments.
   */
  private Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Cached, so each inject on one component returns the same presenter object.
   */
  private Provider<SearchTagPresenter> presenterProvider;

  /**
   * Private, so the only way in is Builder.build, after both inputs are checked.
   */
  private SearchTagComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static SearchTagFragmentComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependencies: a factory keeps whatever provider references it is
   * given at creation, so modelProvider must follow the three AppComponent providers, and
   * presenterProvider must come last. Wiring calls no AppComponent getter.
   */
  private void initialize(final Builder builder) {
    this.lifecycleProvider = new LifecycleProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            SearchTagModelFactory.create(
                lifecycleProvider, gsonProvider, applicationProvider));
    // Holds the builder's view; every get yields that object.
    this.viewProvider = InstanceFactory.create(builder.view);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.imageLoaderProvider = new ImageLoaderProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    // The module factory has no inputs; DoubleCheck keeps one result for this component.
    this.utilsProvider = DoubleCheck.provider(SearchTagModule_ProvideUtilsFactory.create());
    // Only the model, view and scheduler inputs are cached; the remaining four providers re-read
    // AppComponent whenever they are asked.
    this.presenterProvider =
        DoubleCheck.provider(
            SearchTagPresenterFactory.create(
                (Provider) modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                imageLoaderProvider,
                appManagerProvider,
                utilsProvider));
  }

  @Override
  public void inject(SearchTagFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * The first presenterProvider.get triggers the model and presenter factories, so a null from an
   * AppComponent service appears during inject as a NullPointerException; the fragment is returned
   * as passed in.
   */
  private SearchTagFragment injectFragment(SearchTagFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Forwards appComponent.appManager() and rejects a null result with NullPointerException and the message
   * below.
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
   * Reads appComponent.imageLoader() on each call and rejects null with NullPointerException.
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
   * Forwards the RxErrorHandler from AppComponent with the same null check, uncached.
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
   * Shared by the model and presenter factories; each get calls appComponent.application() again.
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
   * Forwards AppComponent's Gson; only the model factory receives it.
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
   * Supplies appComponent.repositoryManager() and converts a null result into a
   * NullPointerException carrying the message below.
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
   * Collects the AppComponent and the view; the component constructor reads these fields directly.
   */
  private static final class Builder implements SearchTagFragmentComponent.Builder {
    private AppComponent appComponent;

    private TagSearchContract.View view;

    @Override
    public Builder view(TagSearchContract.View view) {
      // Null fails immediately, so build can read a null field as a setter never called; repeating
      // the call replaces the view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public SearchTagFragmentComponent build() {
      // appComponent is tested before view, so when neither was given the message names
      // AppComponent by its fully qualified name.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (view == null) {
        throw new IllegalStateException(TagSearchContract.View.class.getCanonicalName() + " must be set");
      }
      return new SearchTagComponentImpl(this);
    }
  }
}
