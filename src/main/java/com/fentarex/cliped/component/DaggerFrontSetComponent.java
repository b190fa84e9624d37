/*
 * Wires the dependencies of FrontSetFragment: the public builder takes a FrontSetModule and an
 * AppComponent. initialize turns AppComponent lookups into a cached FrontSetModel, lets the module
 * derive a ResourceModel from it and supply a ResourceView, adds an RxSchedulerProvider, and feeds
 * all of them into the presenter factory. inject gets that presenter, made once per component, and
 * sets it on the fragment via FragmentPresenterInjector. Providers are either per-call
 * AppComponent lookups that reject null or DoubleCheck wrappers that keep their first result.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.di.module.FrontSetModule;
import com.fentarex.cliped.di.module.ProvideFrontSetPresenterFactory;
import com.fentarex.cliped.di.module.ProvideFrontSetViewFactory;
import com.fentarex.cliped.di.module.ProvideUtilsFactory;
import com.fentarex.cliped.mvp.contract.ResourceContract;
import com.fentarex.cliped.mvp.model.FrontSetModel;
import com.fentarex.cliped.mvp.model.FrontSetModel_Factory;
import com.fentarex.cliped.mvp.presenter.FrontSetPresenter;
import com.fentarex.cliped.mvp.presenter.FrontSetPresenterFactory;
import com.fentarex.cliped.mvp.ui.fragment.FrontSetFragment;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("unchecked")
public final class DaggerFrontSetComponent implements FrontSetFragmentComponent {
  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * Holds the ResourceView built by ProvideFrontSetPresenterFactory from the module, cached after
   * its first creation.
   */
  private Provider<ResourceContract.ResourceView> frontSetViewProvider;

  /**
   * Reads the builder once in initialize; no reference to it is kept afterwards.
   */
  private DaggerFrontSetComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the concrete public Builder, whose setters take the module and the AppComponent.
   */
  public static Builder builder() {
        return new Builder();
      }

  private GsonProvider gsonProvider;
  private IntegrationHelperProvider integrationHelperProvider;
  private ApplicationProvider applicationProvider;
  private Provider<FrontSetModel> frontSetModelProvider;
  /**
   * Holds the ResourceModel that ProvideFrontSetViewFactory derives from the module and the cached
   * FrontSetModel; the presenter depends on this contract type.
   */
  private Provider<ResourceContract.ResourceModel> frontSetContractProvider;
  private HttpClientProvider httpClientProvider;

  /**
   * Cached RxSchedulerProvider from ProvideUtilsFactory, which takes no module or AppComponent
   * input.
   */
  private Provider<RxSchedulerProvider> settingsHolderProvider;

  private Provider<FrontSetPresenter> presenterProvider;

      /**
       * Each create call captures the fields as they are at that moment, so the model comes before
       * the ResourceModel, and all seven presenter inputs are assigned before the last line;
       * reordering would hand a factory a null provider.
       */
      private void initialize(final Builder builder) {

    integrationHelperProvider = new IntegrationHelperProvider(builder.appComponent);

    gsonProvider = new GsonProvider(builder.appComponent);

    applicationProvider = new ApplicationProvider(builder.appComponent);

    frontSetModelProvider = DoubleCheck.provider(FrontSetModel_Factory.create(integrationHelperProvider, gsonProvider, applicationProvider));

    // Requires both the module and the model provider to be assigned already; DoubleCheck keeps
    // the first ResourceModel returned.
    frontSetContractProvider = DoubleCheck.provider(ProvideFrontSetViewFactory.create(builder.frontSetModule, frontSetModelProvider));

    frontSetViewProvider = DoubleCheck.provider(ProvideFrontSetPresenterFactory.create(builder.frontSetModule));

    rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    httpClientProvider = new HttpClientProvider(builder.appComponent);

    appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Has no inputs, so it only needs to precede the presenter line.
    settingsHolderProvider = DoubleCheck.provider(ProvideUtilsFactory.create());

    // The providers follow the presenter factory's parameter order: contract model, view, error
    // handler, Application, ImageLoader, AppManager, schedulers.
    presenterProvider = DoubleCheck.provider(FrontSetPresenterFactory.create(frontSetContractProvider, frontSetViewProvider, rxErrorHandlerProvider, applicationProvider, httpClientProvider, appManagerProvider, settingsHolderProvider));
      }

  @Override
  public void inject(FrontSetFragment fragment) {
        injectFrontSetFragment(fragment);
      }

  private FrontSetFragment injectFrontSetFragment(FrontSetFragment instance) {
        FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
        return instance;
      }

  /**
   * Calls appComponent.appManager() on every get() without storing the result; null throws
   * NullPointerException with the message below.
   */
  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public AppManager get() {
          return provideAppManager();
        }

    public AppManager provideAppManager() {
          return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public Gson get() {
          return provideGson();
        }

    public Gson provideGson() {
          return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
  }

  /**
   * Supplies the ImageLoader from the AppComponent, passed to the presenter in fifth position.
   */
  private static class HttpClientProvider implements Provider<ImageLoader> {
    private final AppComponent appComponent;

    HttpClientProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public ImageLoader get() {
          return provideHttpClient();
        }

    public ImageLoader provideHttpClient() {
          return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
  }

  /**
   * Shared by the model factory and the presenter factory, which both receive this same provider
   * object.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public Application get() {
          return provideApplication();
        }

    public Application provideApplication() {
          return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
  }

  private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public RxErrorHandler get() {
          return provideRxErrorHandler();
        }

    public RxErrorHandler provideRxErrorHandler() {
          return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
  }

  private static class IntegrationHelperProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    IntegrationHelperProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

    @Override
    public IRepositoryManager get() {
          return provideIntegrationHelper();
        }

    public IRepositoryManager provideIntegrationHelper() {
          return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
  }

  /**
   * Public with a private constructor, so instances come only from builder(); setters return this
   * for chaining.
   */
  public static final class Builder {
    private FrontSetModule frontSetModule;

    private AppComponent appComponent;

    private Builder() {
          }

    /**
     * The module is checked before the AppComponent, so with neither set the exception names
     * FrontSetModule.
     */
    public FrontSetFragmentComponent build() {
          if (frontSetModule == null) {
            throw new IllegalStateException(FrontSetModule.class.getCanonicalName() + " must be set");
          }
          if (appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
          }
          return new DaggerFrontSetComponent(this);
        }

    public Builder setFrontSetModule(FrontSetModule frontSetModule) {
          // Rejects a null module at once with NullPointerException, leaving build to detect only
          // a missing call.
          this.frontSetModule = Preconditions.checkNotNull(frontSetModule);
          return this;
        }

    public Builder setAppComponent(AppComponent appComponent) {
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  }
}
