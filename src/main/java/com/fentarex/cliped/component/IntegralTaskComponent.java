/*
 * Builds and caches the model and presenter for IntegralTaskActivity and sets that presenter on
 * the activity. A caller supplies an AppComponent and an IntegralTaskContract.View through the
 * Builder, and build() verifies both before initialize() wires the providers once. Services such
 * as the error handler, image loader and app manager are forwarded from the AppComponent on each
 * request. The model and presenter are cached per component. Unlike components using a scheduler
 * helper, the presenter factory here takes six providers and no helper, and injection goes through
 * the BaseActivity member injector.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import com.fentarex.cliped.mvp.contract.IntegralTaskContract;
import com.fentarex.cliped.mvp.model.IntegralTaskModel;
import com.fentarex.cliped.mvp.model.IntegralTaskModel_Factory;
import com.fentarex.cliped.mvp.presenter.IntegralTaskPresenter;
import com.fentarex.cliped.mvp.presenter.IntegralTaskPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.IntegralTaskActivity;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IntegralTaskComponent implements IntegralTaskComponent2 {
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Cached model. The first get() creates it from the repository manager, Gson and application
     * providers, and later calls reuse it.
     */
    private Provider<IntegralTaskModel> integralTaskModelProvider;
    /**
     * Provider around the exact view instance from the builder, never null after build() succeeds.
     */
    private Provider<IntegralTaskContract.View> view;
    private ErrorHandlerProvider errorHandlerProvider;
    private HttpClientProvider httpClientProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Cached presenter, so every injection from this component receives the same presenter object.
     */
    private Provider<IntegralTaskPresenter> integralTaskPresenterProvider;

    /**
     * Only Builder.build() calls this, after checking both inputs.
     */
    private IntegralTaskComponent(Builder builder) {
        initialize(builder);
    }

    public static IntegralTaskComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * The model provider must be assigned before the presenter factory captures it, and the view
     * and service providers likewise. Reordering so the presenter comes first would hand the
     * factory null providers.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        this.integralTaskModelProvider =
                dagger.internal.DoubleCheck.provider(
                        IntegralTaskModel_Factory.create(
                                repositoryManagerProvider, gsonProvider, applicationProvider));
        this.view = dagger.internal.InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The raw cast passes the model provider without its type argument. The factory also
        // receives the view, error handler, application, image loader and app manager providers.
        this.integralTaskPresenterProvider =
                dagger.internal.DoubleCheck.provider(
                        IntegralTaskPresenterFactory.create(
                                (Provider) integralTaskModelProvider,
                                view,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                appManagerProvider));
    }

    /**
     * Call before the activity touches its presenter. A second call on the same component sets the
     * same presenter again.
     */
    @Override
    public void inject(IntegralTaskActivity activity) {
        injectActivity(activity);
    }

    private IntegralTaskActivity injectActivity(IntegralTaskActivity instance) {
        // Sets the presenter through the BaseActivity member injector from the arms library,
        // creating it on the first call.
        com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, integralTaskPresenterProvider.get());
        return instance;
    }

    /**
     * Stores the AppComponent and view. Interface setters and fluent setters write the same
     * fields, so whichever runs last is kept.
     */
    private static final class Builder implements IntegralTaskComponent2.Builder {
        private IntegralTaskContract.View view;
        private AppComponent appComponent;
        @Override
        public IntegralTaskComponent2.Builder setView(IntegralTaskContract.View view) {
            return view(view);
        }
        @Override
        public IntegralTaskComponent2.Builder setAppComponent(AppComponent appComponent) {
            return appComponent(appComponent);
        }
        @Override
        public IntegralTaskComponent2 build() {
            // Checked before the view. If neither was set, the message names AppComponent.
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Reached only when no view was ever set, because passing null to view() already
            // throws NullPointerException.
            if (view == null) {
                throw new IllegalStateException(IntegralTaskContract.View.class.getCanonicalName() + " must be set");
            }
            return new IntegralTaskComponent(this);
        }
        public Builder view(IntegralTaskContract.View instance) {
            this.view = dagger.internal.Preconditions.checkNotNull(instance);
            return this;
        }
        public Builder appComponent(AppComponent appComponent) {
            // Rejects null immediately with NullPointerException, so build() only has to detect a
            // setter that was never called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Forwards to appComponent.appManager() on every get(). It throws NullPointerException if that
     * returns null, and the same holds for the providers below with their own methods.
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
     * The presenter factory receives this error handler right after the view.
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
     * Supplies appComponent.imageLoader(), fetched anew on each get().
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
     * Shared by the model factory and the presenter factory.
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
     * Used only by the model factory.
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
     * Used only by the model factory, alongside the Gson and application providers.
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
