/*
 * Wires MainActivity to a MainPresenter built for the supplied MainContract.View. The Builder
 * needs both an AppComponent and that view, and build() rejects either one missing before
 * initialize() assigns providers in dependency order. AppComponent services are forwarded on each
 * request through private forwarding classes. The model, scheduler helper and presenter are cached
 * inside DoubleCheck wrappers. inject() sets only the presenter on the activity.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.ProvideMainHelperFactory;
import com.fentarex.cliped.mvp.contract.MainContract;
import com.fentarex.cliped.mvp.model.MainModel;
import com.fentarex.cliped.mvp.model.MainModel_Factory;
import com.fentarex.cliped.mvp.presenter.MainPresenter;
import com.fentarex.cliped.mvp.presenter.MainPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the main screen to a View. One component yields one presenter, one model and one
 * scheduler provider, each built lazily and then reused.
 */
public final class MainComponent implements MainComponent2 {
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Caches the model made from the repository manager, Gson and application providers. The first
     * get() creates it and later calls reuse it.
     */
    private Provider<MainModel> mainModelProvider;
    /**
     * Fixed provider around the builder's view, which build() has already confirmed is non-null.
     */
    private Provider<MainContract.View> view;
    private ErrorHandlerProvider errorHandlerProvider;
    private HttpClientProvider httpClientProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Scheduler helper from a factory with no inputs. It is passed as the presenter factory's
     * final argument.
     */
    private Provider<RxSchedulerProvider> utilProvider;
    private Provider<MainPresenter> mainPresenterProvider;

    /**
     * Private, so construction only happens through Builder.build() after validation.
     */
    private MainComponent(Builder builder) {
        initialize(builder);
    }

    public static MainComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * Every factory captures provider fields at the moment it is called, so dependencies come
     * first. The model needs three forwarding providers, and the presenter needs the model, view,
     * services and helper.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.mainModelProvider =
                dagger.internal.DoubleCheck.provider(
                        MainModel_Factory.create(
                                repositoryManagerProvider, gsonProvider, applicationProvider));
        this.view = dagger.internal.InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.utilProvider = dagger.internal.DoubleCheck.provider(ProvideMainHelperFactory.create());
        // The raw cast hands the model provider to the presenter factory without its type
        // argument. The result is cached, so each component has one presenter.
        this.mainPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        MainPresenterFactory.create(
                                (Provider) mainModelProvider,
                                view,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                appManagerProvider,
                                utilProvider));
    }

    /**
     * Run before MainActivity uses its presenter. Repeated calls on one component reuse the cached
     * presenter.
     */
    @Override
    public void inject(MainActivity activity) {
        injectActivity(activity);
    }

    private MainActivity injectActivity(MainActivity instance) {
        // The first call creates the presenter through its factory, and later calls return that
        // same instance.
        ActivityPresenterInjector.setPresenter(instance, mainPresenterProvider.get());
        return instance;
    }

    /**
     * Accumulates the AppComponent and view. Each interface setter delegates to its fluent
     * counterpart, so both store into one field.
     */
    private static final class Builder implements MainComponent2.Builder {
        private MainContract.View view;
        private AppComponent appComponent;
        @Override
        public MainComponent2.Builder setView(MainContract.View view) {
            return view(view);
        }
        @Override
        public MainComponent2.Builder setAppComponent(AppComponent appComponent) {
            return appComponent(appComponent);
        }
        @Override
        public MainComponent2 build() {
            // The AppComponent is checked first. When neither input was given, the exception reads
            // "com.jess.arms.di.component.AppComponent must be set".
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Fires only if view() was never called, since a null argument already throws
            // NullPointerException in view().
            if (view == null) {
                throw new IllegalStateException(MainContract.View.class.getCanonicalName() + " must be set");
            }
            return new MainComponent(this);
        }
        public Builder view(MainContract.View instance) {
            this.view = dagger.internal.Preconditions.checkNotNull(instance);
            return this;
        }
        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected here with NullPointerException, before build() ever runs.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Like the providers below, this one calls its AppComponent method on each get() without
     * caching and throws NullPointerException if the result is null.
     */
    private static class AppManagerProvider implements Provider<AppManager> {
        private final AppComponent appComponent;

        AppManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        @Override
        public AppManager get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Provides the RxErrorHandler that the presenter factory takes right after the view.
     */
    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        ErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        @Override
        public RxErrorHandler get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns appComponent.imageLoader(), which goes only to the presenter factory.
     */
    private static class HttpClientProvider implements Provider<ImageLoader> {
        private final AppComponent appComponent;

        HttpClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        @Override
        public ImageLoader get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The model factory and the presenter factory both receive this provider.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        @Override
        public Application get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Only the model factory receives Gson from here.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final AppComponent appComponent;

        GsonProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        @Override
        public Gson get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.gson(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Only the model factory receives the repository manager from here.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
        @Override
        public IRepositoryManager get() {
            return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
