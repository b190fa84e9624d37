/*
 * Wires a WebViewActivity to its presenter through Dagger provider objects. The builder collects
 * an AppComponent and the activity's view contract, and build checks that both are set. The
 * constructor then runs initialize once to create the provider graph. Six small nested providers
 * read application-wide objects from the AppComponent on each get. The model, the scheduler holder
 * and the presenter are wrapped in DoubleCheck, so each is created once per component. inject then
 * pulls the presenter and hands it to ActivityPresenterInjector.
 */
package com.selbedex.webview.di;

import android.app.Application;

import com.selbedex.webview.module.UtilsFactory;
import com.selbedex.webview.mvp.contract.WebViewContract;
import com.selbedex.webview.mvp.model.WebViewModel;
import com.selbedex.webview.mvp.model.WebViewModelFactory;
import com.selbedex.webview.mvp.presenter.WebViewPresenter;
import com.selbedex.webview.mvp.presenter.WebViewPresenterFactory;
import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DaggerWebViewComponent implements WebViewComponent {
  private ApplicationProvider applicationProvider;

  private Provider<WebViewModel> viewModelProvider;

  private Provider<WebViewContract.ContractView> viewProvider;

  private GsonProvider gsonProvider;

  private AppManagerProvider appManagerProvider;

  private Provider<WebViewPresenter> presenterProvider;

  private ErrorHandlerProvider errorHandlerProvider;

  private HttpConfigProvider httpConfigProvider;

  private IntegrationProvider integrationProvider;

  private Provider<RxSchedulerProvider> utilsProvider;

  /**
   * Private so that instances only come from Builder.build, which has already checked that both
   * inputs are set.
   */
  private DaggerWebViewComponent(Builder builder) {
    initialize(builder);
  }

  public static WebViewComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The warning is suppressed because the model provider is passed to the presenter factory as a
   * raw Provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These AppComponent adapters are created before viewModelProvider because
    // WebViewModelFactory.create receives them. They only store the component and call it on each
    // get, so nothing is fetched here.
    this.appManagerProvider = new AppManagerProvider(builder.appComponent);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    // DoubleCheck memoizes the result: the first get builds one WebViewModel from the repository
    // manager, Gson and Application, and later gets on this component return that same object.
    this.viewModelProvider =
        DoubleCheck.provider(
            WebViewModelFactory.create(
                appManagerProvider, gsonProvider, applicationProvider));
    // Returns the view contract given to the builder, which cannot be null because build rejects a
    // missing one.
    this.viewProvider = InstanceFactory.create(builder.viewContract);
    this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
    this.httpConfigProvider = new HttpConfigProvider(builder.appComponent);
    this.integrationProvider = new IntegrationProvider(builder.appComponent);
    // UtilsFactory builds a new RxSchedulerProvider on every get, and DoubleCheck narrows that to
    // one per component.
    this.utilsProvider = DoubleCheck.provider(UtilsFactory.create());
    // Must come last because it consumes every provider above. Being scoped, repeated inject calls
    // on this component share one presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            WebViewPresenterFactory.create(
                (Provider) viewModelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                httpConfigProvider,
                integrationProvider,
                utilsProvider));
  }

  @Override
  public void inject(WebViewActivity activity) {
    // The returned activity is ignored, because injection works by side effect.
    injectActivity(activity);
  }

  /**
   * Only the presenter is set on the activity. The activity receives nothing else from this
   * component.
   */
  private WebViewActivity injectActivity(WebViewActivity instance) {
    ActivityPresenterInjector.setPresenter(
        instance, presenterProvider.get());

    return instance;
  }

  /**
   * Returns the component's Application. checkNotNull throws NullPointerException with this
   * message if AppComponent returns null, and the sibling providers follow the same pattern.
   */
  private static class ApplicationProvider implements Provider<Application> {
    private final AppComponent component;

    ApplicationProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(component.application(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent component;

    GsonProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(component.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the IRepositoryManager from repositoryManager(), which is the first argument to the
   * model factory.
   */
  private static class AppManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent component;

    AppManagerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public IRepositoryManager get() {
      return Preconditions.checkNotNull(component.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent component;

    ErrorHandlerProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(component.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ImageLoader from AppComponent.imageLoader, passed to the presenter factory as its
   * fifth argument.
   */
  private static class HttpConfigProvider implements Provider<ImageLoader> {
    private final AppComponent component;

    HttpConfigProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ImageLoader get() {
      return Preconditions.checkNotNull(component.imageLoader(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the AppManager from AppComponent.appManager, passed to the presenter factory as its
   * sixth argument.
   */
  private static class IntegrationProvider implements Provider<AppManager> {
    private final AppComponent component;

    IntegrationProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(component.appManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Both setters reject null at once, so a field can only be null if its setter was never called.
   * build reports that case as an IllegalStateException naming the missing type.
   */
  private static final class Builder implements WebViewComponent.Builder {
    private WebViewContract.ContractView viewContract;

    private AppComponent appComponent;

    @Override
    public WebViewComponent.Builder viewContract(WebViewContract.ContractView viewContract) {
      // The interface methods delegate to the public setters, which return the concrete Builder.
      return setViewContract(viewContract);
    }

    @Override
    public WebViewComponent.Builder appComponent(AppComponent appComponent) {
      return setAppComponent(appComponent);
    }

    @Override
    public WebViewComponent build() {
      // AppComponent is checked first, so when both inputs are missing the error names
      // AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      if (viewContract == null) {
        throw new IllegalStateException(
            WebViewContract.ContractView.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebViewComponent(this);
    }

    public Builder setViewContract(WebViewContract.ContractView viewContract) {
      this.viewContract = Preconditions.checkNotNull(viewContract);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
