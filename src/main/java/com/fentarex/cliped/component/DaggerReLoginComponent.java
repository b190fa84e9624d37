/*
 * Assembles ReLoginActivity's presenter and sets it on the activity in inject. The builder takes
 * an AppComponent and the ReLoginContract.View. initialize links providers for the model,
 * scheduler utilities, an RxPermissions object built from that view, and the presenter, and reads
 * app-wide objects from the AppComponent through nested providers. Providers wrapped in
 * DoubleCheck create their object on the first get() and reuse it, so one component yields one
 * model, one RxPermissions and one presenter.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.ReLoginModule_ProvideRxPermissionsFactory;
import com.fentarex.cliped.di.module.ReLoginModule_ProvideUtilsFactory;
import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.fentarex.cliped.mvp.model.ReLoginModel;
import com.fentarex.cliped.mvp.model.ReLoginModelFactory;
import com.fentarex.cliped.mvp.presenter.ReLoginPresenter;
import com.fentarex.cliped.mvp.presenter.ReLoginPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * @FileName:com.fentarex.cliped.component.DaggerReLoginComponent
 */
public final class DaggerReLoginComponent implements ReLoginComponent {
    private Provider<RxSchedulerProvider> appUtilsProvider;
    private Provider<ReLoginModel> modelProvider;
    /**
     * Wraps the builder's view object as given; every get() returns that same reference.
     */
    private Provider<ReLoginContract.View> viewProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ExtraProvider extraProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private HttpClientProvider httpClientProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Memoized RxPermissions derived from the view provider; the presenter is its only consumer
     * here.
     */
    private Provider<RxPermissions> permissionsProvider;
    private Provider<ReLoginPresenter> presenterProvider;

    /**
     * Only Builder.build calls this, after both inputs have been checked.
     */
    private DaggerReLoginComponent(Builder builder) {
        initialize(builder);
    }

    public static ReLoginComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because factories keep the provider references they receive. viewProvider must
     * be set before the permissions factory, and every dependency must be set before the presenter
     * factory, or those factories would hold null.
     */
    private void initialize(final Builder builder) {
        this.extraProvider = new ExtraProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Created once, on the first get(), from the IRepositoryManager, Gson and Application of
        // the AppComponent.
        this.modelProvider =
                DoubleCheck.provider(
                        ReLoginModelFactory.create(
                                extraProvider, gsonProvider, applicationProvider));
        // The builder guarantees a non-null view, and this same object later feeds both the
        // presenter and the RxPermissions factory.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // Scheduler utilities come from a factory that takes no inputs, and are memoized per
        // component.
        this.appUtilsProvider =
                DoubleCheck.provider(ReLoginModule_ProvideUtilsFactory.create());
        // Built lazily from the view on the first get() and then reused.
        this.permissionsProvider =
                DoubleCheck.provider(ReLoginModule_ProvideRxPermissionsFactory.create(viewProvider));
        // The presenter is created once, on the first get(), from eight providers, including the
        // memoized RxPermissions.
        this.presenterProvider =
                DoubleCheck.provider(
                        ReLoginPresenterFactory.newFactory(
                                (Provider) modelProvider,
                                viewProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                repositoryManagerProvider,
                                appUtilsProvider,
                                permissionsProvider));
    }

    @Override
    public void inject(ReLoginActivity activity) {
        injectReLoginActivity(activity);
    }

    /**
     * Sets only the presenter; any later call, even on another activity, receives that same
     * presenter object.
     */
    private ReLoginActivity injectReLoginActivity(ReLoginActivity instance) {
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * The setters reject null at once with NullPointerException. build checks the AppComponent
     * before the view, so if only setView was called the message names AppComponent.
     */
    private static final class Builder implements ReLoginComponent.Builder {
        private AppComponent appComponent;
        private ReLoginContract.View view;

        @Override
        public Builder setView(ReLoginContract.View view) {
            // Fails fast on null; a later call replaces the earlier view.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public ReLoginComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(
                        ReLoginContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerReLoginComponent(this);
        }
    }

    /**
     * Adapts application() to a Provider. No nested provider caches: each get() calls the
     * AppComponent again and throws NullPointerException with the given message if the result is
     * null.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return application();
        }

        public Application application() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the IRepositoryManager from repositoryManager(); only the model factory uses it.
     */
    private static class ExtraProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        ExtraProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return extra();
        }

        public IRepositoryManager extra() {
            return Preconditions.checkNotNull(
                    appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies Gson, which only the model factory uses.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Gson get() {
            return gson();
        }

        public Gson gson() {
            return Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the ImageLoader from imageLoader() to the presenter.
     */
    private static class HttpClientProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        HttpClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ImageLoader get() {
            return httpClient();
        }

        public ImageLoader httpClient() {
            return Preconditions.checkNotNull(
                    appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the AppManager from appManager() to the presenter.
     */
    private static class RepositoryManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppManager get() {
            return repositoryManager();
        }

        public AppManager repositoryManager() {
            return Preconditions.checkNotNull(
                    appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the RxErrorHandler to the presenter.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return rxErrorHandler();
        }

        public RxErrorHandler rxErrorHandler() {
            return Preconditions.checkNotNull(
                    appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
