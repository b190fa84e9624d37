/*
 * Builds and caches the objects behind HomeTempleteActivity and hands the activity its presenter.
 * The view it accepts is a TagListContract.TagListView. A caller sets an AppComponent and that
 * view on the Builder, and build() checks both before initialize() wires the providers once.
 * Application-wide services are forwarded from the AppComponent on every request. The model,
 * scheduler helper and presenter are each created at most once per component instance. inject()
 * sets only the presenter on the activity, so anything else the activity needs must reach it
 * through that presenter.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.di.module.ProvideHomeTempleteHelperFactory;
import com.fentarex.cliped.mvp.contract.TagListContract;
import com.fentarex.cliped.mvp.model.HomeTempleteModel;
import com.fentarex.cliped.mvp.model.HomeTempleteModel_Factory;
import com.fentarex.cliped.mvp.presenter.HomeTempletePresenter;
import com.fentarex.cliped.mvp.presenter.HomeTempletePresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.HomeTempleteActivity;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeTempleteComponent implements HomeTempleteComponent2 {
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<HomeTempleteModel> homeTempleteModelProvider;
    /**
     * Wraps the TagListView from the builder. It is non-null because the builder rejects both a
     * null value and a missing one.
     */
    private Provider<TagListContract.TagListView> view;
    private ErrorHandlerProvider errorHandlerProvider;
    private HttpClientProvider httpClientProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Cached scheduler helper from a factory that takes no inputs. It is passed to the presenter
     * factory as its last argument.
     */
    private Provider<RxSchedulerProvider> utilProvider;
    private Provider<HomeTempletePresenter> homeTempletePresenterProvider;

    /**
     * Reached only from Builder.build(), after both inputs are known to be non-null.
     */
    private HomeTempleteComponent(Builder builder) {
        initialize(builder);
    }

    public static HomeTempleteComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * Providers are assigned before the factories that capture them. For example, the presenter
     * factory needs the model, view, service and helper providers already set, or it would hold
     * nulls.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck caches the first model built from the repository manager, Gson and
        // application providers and returns it on every later get().
        this.homeTempleteModelProvider =
                dagger.internal.DoubleCheck.provider(
                        HomeTempleteModel_Factory.create(
                                repositoryManagerProvider, gsonProvider, applicationProvider));
        // The view is a fixed instance, so the presenter factory always receives the object
        // supplied to the builder.
        this.view = dagger.internal.InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        this.utilProvider = dagger.internal.DoubleCheck.provider(ProvideHomeTempleteHelperFactory.create());
        // The raw Provider cast passes the model provider to the presenter factory without a
        // generic type argument. The presenter itself is cached, so one component yields one
        // presenter.
        this.homeTempletePresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        HomeTempletePresenterFactory.create(
                                (Provider) homeTempleteModelProvider,
                                view,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                appManagerProvider,
                                utilProvider));
    }

    /**
     * Must run before the activity uses its presenter. Repeated calls on one component give it the
     * same presenter again.
     */
    @Override
    public void inject(HomeTempleteActivity activity) {
        injectActivity(activity);
    }

    private HomeTempleteActivity injectActivity(HomeTempleteActivity instance) {
        // The first get() triggers creation of the presenter through its factory. Later calls
        // return the cached instance.
        ActivityPresenterInjector.setPresenter(instance, homeTempletePresenterProvider.get());
        return instance;
    }

    /**
     * Collects the AppComponent and view. Each interface setter delegates to the matching fluent
     * method, so both paths store the same field.
     */
    private static final class Builder implements HomeTempleteComponent2.Builder {
        private TagListContract.TagListView view;
        private AppComponent appComponent;
        @Override
        public HomeTempleteComponent2.Builder setView(TagListContract.TagListView view) {
            return view(view);
        }
        @Override
        public HomeTempleteComponent2.Builder setAppComponent(AppComponent appComponent) {
            return appComponent(appComponent);
        }
        @Override
        public HomeTempleteComponent2 build() {
            // The AppComponent check comes first. When both inputs are missing, the exception
            // names AppComponent rather than the view.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Only reached when view() was never called, since a null argument already throws
            // NullPointerException inside view().
            if (view == null) {
                throw new IllegalStateException(TagListContract.TagListView.class.getCanonicalName() + " must be set");
            }
            return new HomeTempleteComponent(this);
        }
        public Builder view(TagListContract.TagListView instance) {
            this.view = dagger.internal.Preconditions.checkNotNull(instance);
            return this;
        }
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * This provider and the ones after it forward to AppComponent on every get() without caching.
     * Each throws NullPointerException if the AppComponent method returns null.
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
     * Supplies the RxErrorHandler that the presenter factory receives right after the view.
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
     * Forwards appComponent.imageLoader(). Its only consumer here is the presenter factory.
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
     * Read by both the model factory and the presenter factory, and fetched fresh from the
     * AppComponent each time.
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
     * Feeds only the model factory.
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
     * Feeds only the model factory, together with the Gson and application providers.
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
