/*
 * Builds the dependency graph for DouCeImageResourceLibraryFragment and hands that fragment its
 * DouCeImageResourceLibraryPresenter. A caller gets a Builder from builder(), must set both the
 * AppComponent and the ImageTagView, then calls build(). initialize() wires small adapters that
 * read shared objects from the AppComponent into the model factory and then the presenter factory.
 * The model, the RxSchedulerProvider and the presenter are each wrapped in DoubleCheck, so one
 * component instance creates each of them at most once, while the AppComponent adapters call
 * through on every get(). inject() is the only method that pulls anything out of the graph.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.DouCeImageUtilsFactory;
import com.fentarex.cliped.mvp.contract.ImageTagContract;
import com.fentarex.cliped.mvp.model.DouCeImageResourceLibraryModel;
import com.fentarex.cliped.mvp.model.DouCeImageResourceLibraryModelFactory;
import com.fentarex.cliped.mvp.presenter.DouCeImageResourceLibraryPresenter;
import com.fentarex.cliped.mvp.presenter.DouCeImageResourceLibraryPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.DouCeImageResourceLibraryFragment;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerDouCeImageResourceLibraryComponent implements DouCeImageResourceLibraryComponent {
  /**
   * Memoized model built from the IRepositoryManager, Gson and Application adapters; every
   * presenter request from this component reuses it.
   */
  private Provider<DouCeImageResourceLibraryModel> modelProvider;

  /**
   * Wraps the exact ImageTagView given to the builder, so get() returns that same object every
   * time.
   */
  private Provider<ImageTagContract.ImageTagView> viewProvider;

  private Provider<DouCeImageResourceLibraryPresenter> presenterProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  private ApplicationProvider applicationProvider;

  private AppManagerProvider appManagerProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private GsonProvider gsonProvider;

  /**
   * Holds the IRepositoryManager adapter, whatever the field name says; it is the first argument
   * to the model factory.
   */
  private IntegrationHelperProvider appComponentFactory;

  private DaggerDouCeImageResourceLibraryComponent(Builder builder) {
    initialize(builder);
  }

  public static DouCeImageResourceLibraryComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each adapter field must be assigned before the create() call that reads it,
   * because create() receives the field's current value. Moving the model or presenter line above
   * its inputs would pass null providers.
   */
  private void initialize(final Builder builder) {
    this.appComponentFactory = new IntegrationHelperProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.modelProvider =
        DoubleCheck.provider(
            DouCeImageResourceLibraryModelFactory.create(
                appComponentFactory, gsonProvider, applicationProvider));
    this.viewProvider = InstanceFactory.create(builder.module);
    this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.utilsProvider = DoubleCheck.provider(DouCeImageUtilsFactory.create());
    // The presenter takes the model, view, error handler, Application, AppManager and scheduler
    // utils. DoubleCheck builds it on the first get() and returns the same instance afterwards.
    this.presenterProvider =
        DoubleCheck.provider(
            DouCeImageResourceLibraryPresenterFactory.create(
                (Provider) modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                appManagerProvider,
                utilsProvider));
  }

  @Override
  public void inject(DouCeImageResourceLibraryFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * presenterProvider.get() starts the lazy chain. On the first injection the model and utils are
   * built, then the presenter. Injecting a second fragment with the same component hands it that
   * same presenter instance.
   */
  private DouCeImageResourceLibraryFragment injectFragment(
      DouCeImageResourceLibraryFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static final class Builder implements DouCeImageResourceLibraryComponent.Builder {
    private ImageTagContract.ImageTagView module;

    private AppComponent appComponent;

    @Override
    public Builder setModule(ImageTagContract.ImageTagView module) {
      // checkNotNull throws NullPointerException at set time, so a null view never reaches
      // build(). The IllegalStateException in build() covers only a setter that was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public DouCeImageResourceLibraryComponent build() {
      // Both checks run before construction because initialize() reads builder.appComponent and
      // builder.module directly.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(ImageTagContract.ImageTagView.class.getCanonicalName() + " must be set");
      }

      return new DaggerDouCeImageResourceLibraryComponent(this);
    }
  }

  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // Calls application() on the AppComponent at every get() with no caching; a null result
      // throws NullPointerException with this message. The other adapters below follow the same
      // pattern.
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
   * Supplies the IRepositoryManager returned by appComponent.repositoryManager() to the model factory.
   */
  private static class IntegrationHelperProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    IntegrationHelperProvider(AppComponent appComponent) {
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
