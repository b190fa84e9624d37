/*
 * Assembles the objects MyWatchActivity needs and hands them over in inject. The builder takes an
 * AppComponent and a SchoolVideoContract.View, and initialize links providers for the model, a
 * shared video list, the list adapter, scheduler utilities and the presenter. inject then sets the
 * presenter and adapter on the activity, and app-wide objects are read from the AppComponent
 * through small nested providers. Providers wrapped in DoubleCheck build their object on the first
 * get() and return that same instance afterwards, so within one component the adapter and
 * presenter share one list, and the activity and presenter share one adapter.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.basic.model.entity.SchoolVideoBean;
import com.fentarex.cliped.di.module.ProvideMyWatchVideoListFactory;
import com.fentarex.cliped.di.module.SchoolVideoAdapterFactory;
import com.fentarex.cliped.di.module.UtilsSingletonFactory;
import com.fentarex.cliped.mvp.contract.SchoolVideoContract;
import com.fentarex.cliped.mvp.model.MyWatchModel;
import com.fentarex.cliped.mvp.model.MyWatchModelFactory;
import com.fentarex.cliped.mvp.presenter.MyWatchPresenter;
import com.fentarex.cliped.mvp.presenter.MyWatchPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.MyWatchActivity;
import com.fentarex.cliped.mvp.ui.activity.MyWatchActivityMembersInjector;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each component instance is its own graph: two built from the same AppComponent share the
 * app-wide objects, but each gets its own model, list, adapter and presenter.
 */
public final class DaggerMyWatchComponent implements MyWatchComponent {
    private Provider<RxSchedulerProvider> appUtilsProvider;
    private Provider<MyWatchModel> modelProvider;
    private Provider<SchoolVideoContract.View> viewProvider;
    private RxErrorHandlerProvider errorHandlerProvider;
    private ExtraProvider extraProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private HttpClientProvider httpClientProvider;
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Memoized, so the adapter factory and the presenter factory are given the same List object.
     */
    private Provider<List<SchoolVideoBean>> videoListProvider;
    /**
     * Memoized, so the same adapter object is passed to the presenter and injected into the
     * activity.
     */
    private Provider<RecyclerView.Adapter> adapterProvider;
    private Provider<MyWatchPresenter> presenterProvider;

    private DaggerMyWatchComponent(Builder builder) {
        initialize(builder);
    }

    public static MyWatchComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory keeps the provider references it is given at call time, so
     * a provider must be assigned before any later line passes it on; for example, moving the
     * videoListProvider assignment below adapterProvider would hand the adapter factory null.
     */
    private void initialize(final Builder builder) {
        // These wrappers only keep the AppComponent, and nothing is fetched from it until get() is
        // called.
        this.extraProvider = new ExtraProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Built once, on the first get(), from the IRepositoryManager, Gson and Application of the
        // AppComponent.
        this.modelProvider =
                DoubleCheck.provider(
                        MyWatchModelFactory.create(
                                extraProvider,
                                gsonProvider,
                                applicationProvider));
        // Returns the exact view passed to the builder on every get(), not a copy or a new
        // instance.
        this.viewProvider = InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        this.videoListProvider =
                DoubleCheck.provider(ProvideMyWatchVideoListFactory.create());
        this.adapterProvider =
                DoubleCheck.provider(
                        SchoolVideoAdapterFactory.create(
                                videoListProvider));
        // Scheduler utilities are memoized within this component; the factory takes no inputs.
        this.appUtilsProvider =
                DoubleCheck.provider(UtilsSingletonFactory.create());
        // The presenter is created on its first get() from nine providers; two of them, the
        // adapter and the list, are memoized instances that are also used elsewhere in this
        // component.
        this.presenterProvider =
                DoubleCheck.provider(
                        MyWatchPresenterFactory.newFactory(
                                (Provider) modelProvider,
                                viewProvider,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                repositoryManagerProvider,
                                adapterProvider,
                                appUtilsProvider,
                                videoListProvider));
    }

    @Override
    public void inject(MyWatchActivity activity) {
        injectMyWatchActivity(activity);
    }

    /**
     * The presenter is set first, then the adapter. A second inject call, even on another
     * activity, receives the same presenter and adapter because both providers are memoized.
     */
    private MyWatchActivity injectMyWatchActivity(MyWatchActivity instance) {
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
        MyWatchActivityMembersInjector.injectAdapter(instance, adapterProvider.get());
        return instance;
    }

    /**
     * The setters reject null at once with NullPointerException. build reports a missing input and
     * checks the AppComponent before the view, so if only setView was called the message names
     * AppComponent.
     */
    private static final class Builder implements MyWatchComponent.Builder {
        private AppComponent appComponent;
        private SchoolVideoContract.View view;

        @Override
        public Builder setView(SchoolVideoContract.View view) {
             this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder setAppComponent(AppComponent appComponent) {
             this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public MyWatchComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(SchoolVideoContract.View.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyWatchComponent(this);
        }
    }

    /**
     * Adapts the AppComponent's application() to a Provider. Like the other nested providers it
     * caches nothing: every get() asks the AppComponent again and throws NullPointerException with
     * the given message if the result is null.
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
     * Supplies the IRepositoryManager from repositoryManager(); only the model factory uses it
     * here.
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
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Gson used by the model factory.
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
            return Preconditions.checkNotNull(appComponent.imageLoader(), "Cannot return null from a non-@Nullable component method");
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
            return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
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
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
