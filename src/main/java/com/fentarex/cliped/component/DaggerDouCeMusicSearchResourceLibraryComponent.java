/*
 * Builds the dependency graph for DouCeMusicSearchResourceLibraryFragment and gives that fragment
 * its DouCeCloundSearchResourceLibraryPresenter. A caller obtains a Builder, must set the
 * AppComponent and the RankListView, and then calls build(). initialize() turns AppComponent
 * accessors into providers and feeds them first into the model factory and then into the presenter
 * factory. The model, the RxSchedulerProvider and the presenter are DoubleCheck-wrapped, so each
 * exists at most once per component instance. The adapters re-read the AppComponent on every call.
 * Besides the inputs used by the image library component, this presenter also receives the
 * ImageLoader.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.DouCeCloudSearchUtilsFactory;
import com.fentarex.cliped.mvp.contract.RankListContract;
import com.fentarex.cliped.mvp.model.DouCeCloundSearchResourceLibraryModel;
import com.fentarex.cliped.mvp.model.DouCeCloundSearchResourceLibraryModelFactory;
import com.fentarex.cliped.mvp.presenter.DouCeCloundSearchResourceLibraryPresenter;
import com.fentarex.cliped.mvp.presenter.DouCeCloundSearchResourceLibraryPresenter_Factory;
import com.fentarex.cliped.mvp.ui.fragment.DouCeMusicSearchResourceLibraryFragment;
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

public final class DaggerDouCeMusicSearchResourceLibraryComponent implements DouCeMusicSearchResourceLibraryComponent {
  /**
   * Memoized model created from the repository manager, Gson and Application providers; the
   * presenter receives it through a raw Provider.
   */
  private Provider<DouCeCloundSearchResourceLibraryModel> modelProvider;

  private Provider<RankListContract.RankListView> viewProvider;

  private Provider<DouCeCloundSearchResourceLibraryPresenter> presenterProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  private ApplicationProvider applicationProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private GsonProvider gsonProvider;

  /**
   * Despite its name, this field holds the ImageLoader adapter; it is the fifth argument to the
   * presenter factory.
   */
  private ResponseErrorListenerProvider responseErrorListenerProvider;

  /**
   * Holds the IRepositoryManager adapter and is passed first to the model factory.
   */
  private ImageLoaderProvider appComponentFactory;

  private DaggerDouCeMusicSearchResourceLibraryComponent(Builder builder) {
    initialize(builder);
  }

  public static DouCeMusicSearchResourceLibraryComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each adapter must be assigned before the factory that consumes it, because create() captures
   * the field's current value. If the model or presenter line moved above its inputs, that factory
   * would get null providers.
   */
  private void initialize(final Builder builder) {
    this.appComponentFactory = new ImageLoaderProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            DouCeCloundSearchResourceLibraryModelFactory.create(
                appComponentFactory, gsonProvider, applicationProvider));
    // InstanceFactory returns the builder's RankListView unchanged on every get().
    this.viewProvider = InstanceFactory.create(builder.module);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.responseErrorListenerProvider = new ResponseErrorListenerProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.utilsProvider = DoubleCheck.provider(DouCeCloudSearchUtilsFactory.create());
    // Seven inputs in the factory's order: model, view, error handler, Application, ImageLoader,
    // AppManager and scheduler utils. DoubleCheck creates the presenter on the first get() and
    // then caches it.
    this.presenterProvider =
        DoubleCheck.provider(
            DouCeCloundSearchResourceLibraryPresenter_Factory.create(
                (Provider) modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                responseErrorListenerProvider,
                appManagerProvider,
                utilsProvider));
  }

  @Override
  public void inject(DouCeMusicSearchResourceLibraryFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Fetching the presenter here builds the model, utils and presenter on the first call. A later
   * injection through the same component reuses that presenter.
   */
  private DouCeMusicSearchResourceLibraryFragment injectFragment(
      DouCeMusicSearchResourceLibraryFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static final class Builder implements DouCeMusicSearchResourceLibraryComponent.Builder {
    private RankListContract.RankListView module;

    private AppComponent appComponent;

    @Override
    public Builder setModule(RankListContract.RankListView module) {
      // A null argument fails right here with NullPointerException. The IllegalStateException in
      // build() is only for a setter that was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public DouCeMusicSearchResourceLibraryComponent build() {
      // Checked before construction because initialize() dereferences builder.appComponent and
      // uses builder.module directly.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(RankListContract.RankListView.class.getCanonicalName() + " must be set");
      }

      return new DaggerDouCeMusicSearchResourceLibraryComponent(this);
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // No caching: each get() asks the AppComponent again and rejects a null result with
      // NullPointerException.
      return Preconditions.checkNotNull(
          appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
   * Supplies appComponent.imageLoader() and null-checks it on every get().
   */
  private static class ResponseErrorListenerProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    ResponseErrorListenerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(
          appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the IRepositoryManager returned by appComponent.repositoryManager(); the model factory takes it as
   * its first argument.
   */
  private static class ImageLoaderProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    ImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
}
