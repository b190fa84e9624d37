/*
 * Assembles the dependencies of DownlineNotifyWindowActivity: the public builder takes a
 * DownlineNotifyWindowModule and an AppComponent. initialize chains AppComponent lookups into a
 * cached DownlineNotifyWindowModel, lets the module turn that model into a ServiceModel and supply
 * a ServiceView, adds an RxSchedulerProvider, and combines all of these into the presenter. inject
 * fetches that presenter, created once per component, and sets it on the activity via
 * ActivityPresenterInjector. Every provider here is either a per-call AppComponent lookup that
 * rejects null or a DoubleCheck wrapper that keeps its first result.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.DownlineNotifyUtilsFactory;
import com.fentarex.cliped.di.module.DownlineNotifyWindowModelFactory;
import com.fentarex.cliped.di.module.DownlineNotifyWindowModule;
import com.fentarex.cliped.di.module.DownlineNotifyWindowViewFactory;
import com.fentarex.cliped.mvp.contract.ServiceContract;
import com.fentarex.cliped.mvp.model.DownlineNotifyWindowModel;
import com.fentarex.cliped.mvp.model.DownlineNotifyWindowModel_Factory;
import com.fentarex.cliped.mvp.presenter.DownlineNotifyWindowPresenter;
import com.fentarex.cliped.mvp.presenter.DownlineNotifyWindowPresenterModule;
import com.fentarex.cliped.mvp.ui.activity.DownlineNotifyWindowActivity;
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
public final class DaggerDownlineNotifyWindowComponent implements DownlineNotifyWindowComponent {
  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private AppManagerProvider appManagerProvider;

  /**
   * The ServiceView comes from the module through DownlineNotifyWindowViewFactory rather than from
   * the builder, and is cached after its first creation.
   */
  private Provider<ServiceContract.ServiceView> downlineNotifyWindowViewProvider;

  /**
   * Reads the builder once in initialize and does not keep it, so later setter calls on that
   * builder do nothing to this component.
   */
  private DaggerDownlineNotifyWindowComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns the concrete public Builder, whose setters take the module and the AppComponent
   * directly.
   */
  public static Builder builder() {
        return new Builder();
      }

  private GsonProvider gsonProvider;
  private IntegrationHelperProvider integrationHelperProvider;
  private ApplicationProvider applicationProvider;
  private Provider<DownlineNotifyWindowModel> downlineNotifyWindowModelProvider;
  /**
   * The presenter depends on this ServiceModel rather than on DownlineNotifyWindowModel itself;
   * the module performs the conversion.
   */
  private Provider<ServiceContract.ServiceModel> downlineNotifyWindowContractProvider;
  private HttpClientProvider httpClientProvider;

  /**
   * Cached RxSchedulerProvider from DownlineNotifyUtilsFactory, which needs neither the module nor
   * the AppComponent.
   */
  private Provider<RxSchedulerProvider> settingsHolderProvider;

  private Provider<DownlineNotifyWindowPresenter> presenterProvider;

      /**
       * Each create call captures the field values at that moment, so the model must exist before
       * the ServiceModel, and every one of the seven presenter inputs must be assigned before the
       * final line, or the factory would receive null.
       */
      private void initialize(final Builder builder) {

    integrationHelperProvider = new IntegrationHelperProvider(builder.appComponent);

    gsonProvider = new GsonProvider(builder.appComponent);

    applicationProvider = new ApplicationProvider(builder.appComponent);

    // DoubleCheck keeps the first model built, so the module's ServiceModel always wraps that
    // single model instance.
    downlineNotifyWindowModelProvider = DoubleCheck.provider(DownlineNotifyWindowModel_Factory.create(integrationHelperProvider, gsonProvider, applicationProvider));

    // Needs both the module and the model provider; DoubleCheck stores the first ServiceModel the
    // module returns and hands it out on every later get().
    downlineNotifyWindowContractProvider = DoubleCheck.provider(DownlineNotifyWindowModelFactory.create(builder.downlineNotifyWindowModule, downlineNotifyWindowModelProvider));

    downlineNotifyWindowViewProvider = DoubleCheck.provider(DownlineNotifyWindowViewFactory.create(builder.downlineNotifyWindowModule));

    rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

    httpClientProvider = new HttpClientProvider(builder.appComponent);

    appManagerProvider = new AppManagerProvider(builder.appComponent);

    // Takes no input, so its only ordering rule is that it precede the presenter line.
    settingsHolderProvider = DoubleCheck.provider(DownlineNotifyUtilsFactory.create());

    // The providers are passed in the presenter factory's parameter order: contract model, view,
    // error handler, Application, ImageLoader, AppManager, schedulers.
    presenterProvider = DoubleCheck.provider(DownlineNotifyWindowPresenterModule.create(downlineNotifyWindowContractProvider, downlineNotifyWindowViewProvider, rxErrorHandlerProvider, applicationProvider, httpClientProvider, appManagerProvider, settingsHolderProvider));
      }

  @Override
  public void inject(DownlineNotifyWindowActivity activity) {
        injectDownlineNotifyWindowActivity(activity);
      }

  private DownlineNotifyWindowActivity injectDownlineNotifyWindowActivity(DownlineNotifyWindowActivity instance) {
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
        return instance;
      }

  /**
   * Calls appComponent.appManager() on every get() without storing the result; null leads to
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
   * Shared by the model factory and the presenter factory, which receive this same provider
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
    private DownlineNotifyWindowModule downlineNotifyWindowModule;

    private AppComponent appComponent;

    private Builder() {
          }

    /**
     * The module is checked before the AppComponent, so with neither set the exception names
     * DownlineNotifyWindowModule.
     */
    public DownlineNotifyWindowComponent build() {
          if (downlineNotifyWindowModule == null) {
            throw new IllegalStateException(DownlineNotifyWindowModule.class.getCanonicalName() + " must be set");
          }
          if (appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
          }
          return new DaggerDownlineNotifyWindowComponent(this);
        }

    public Builder setDownlineNotifyWindowModule(DownlineNotifyWindowModule downlineNotifyWindowModule) {
          // A null module fails here with NullPointerException rather than later in build.
          this.downlineNotifyWindowModule = Preconditions.checkNotNull(downlineNotifyWindowModule);
          return this;
        }

    public Builder setAppComponent(AppComponent appComponent) {
          // Rejects null immediately, so build only detects a setter that was never called.
          this.appComponent = Preconditions.checkNotNull(appComponent);
          return this;
        }
  }
}
