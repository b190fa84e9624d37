/*
 * Builds and caches the objects behind the gold coin record screen, then places them on a
 * GoldCoinRecordActivity. A caller gets a Builder from builder(), sets an AppComponent and a
 * GoldCoinView, and calls build(). build() checks both inputs and then runs initialize() once to
 * wire every provider. Shared services are read from the AppComponent on each request through
 * small forwarding classes. The model, presenter, adapter, scheduler helper, item list and layout
 * manager are each created at most once per component. inject() then sets the presenter, layout
 * manager, adapter and item list on the activity, and the presenter factory receives the same
 * caching adapter and list providers.
 */
package com.fentarex.cliped.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.basic.model.entity.GoldCoinBean;
import com.fentarex.cliped.di.module.ProvideGoldCoinAdapterFactory;
import com.fentarex.cliped.di.module.ProvideGoldCoinHelperFactory;
import com.fentarex.cliped.di.module.ProvideGoldCoinLayoutManagerFactory;
import com.fentarex.cliped.di.module.ProvideGoldCoinListFactory;
import com.fentarex.cliped.mvp.contract.GoldCoinContract;
import com.fentarex.cliped.mvp.model.GoldCoinRecordModel;
import com.fentarex.cliped.mvp.model.GoldCoinRecordModel_Factory;
import com.fentarex.cliped.mvp.presenter.GoldCoinRecordPresenter;
import com.fentarex.cliped.mvp.presenter.GoldCoinRecordPresenterFactory;
import com.fentarex.cliped.mvp.ui.activity.GoldCoinRecordActivity;
import com.fentarex.cliped.mvp.ui.activity.GoldCoinRecordActivityMembersInjector;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoldCoinRecordComponent implements GoldCoinRecordComponent2 {
    /**
     * These three forwarding providers are assigned first because the model factory below captures
     * all three when it is created.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private GsonProvider gsonProvider;
    private ApplicationProvider applicationProvider;
    private Provider<GoldCoinRecordModel> goldCoinRecordModelProvider;
    /**
     * Wraps the view given to the builder. It cannot be null here, because view() rejects null and
     * build() rejects a view that was never set.
     */
    private Provider<GoldCoinContract.GoldCoinView> view;
    private ErrorHandlerProvider errorHandlerProvider;
    private HttpClientProvider httpClientProvider;
    private AppManagerProvider appManagerProvider;
    /**
     * Cached per component, so the adapter set on the activity is the instance this provider hands
     * to every other caller in the same component.
     */
    private Provider<RecyclerView.Adapter> adapterProvider;
    private Provider<RxSchedulerProvider> utilProvider;
    private Provider<List<GoldCoinBean>> goldCoinBeanListProvider;
    private Provider<GoldCoinRecordPresenter> presenterProvider;
    private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

    /**
     * Private, so a component only comes from Builder.build(), after both required inputs have
     * passed their checks.
     */
    private GoldCoinRecordComponent(Builder builder) {
        initialize(builder);
    }

    public static GoldCoinRecordComponent2.Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory call captures the provider fields as they are at that moment. A
     * field must therefore be assigned before any factory that takes it. Moving the presenter
     * assignment above the adapter assignment, for example, would pass a null adapter provider
     * into the presenter factory.
     */
    private void initialize(final Builder builder) {
        this.repositoryManagerProvider =
                new RepositoryManagerProvider(builder.appComponent);
        this.gsonProvider = new GsonProvider(builder.appComponent);
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // DoubleCheck makes the first get() create the model and every later get() on this
        // component return that same object.
        this.goldCoinRecordModelProvider =
                dagger.internal.DoubleCheck.provider(
                        GoldCoinRecordModel_Factory.create(
                                repositoryManagerProvider, gsonProvider, applicationProvider));
        this.view = dagger.internal.InstanceFactory.create(builder.view);
        this.errorHandlerProvider = new ErrorHandlerProvider(builder.appComponent);
        this.httpClientProvider = new HttpClientProvider(builder.appComponent);
        this.appManagerProvider = new AppManagerProvider(builder.appComponent);
        // The adapter, helper and list factories take no inputs, so their cached values depend on
        // nothing else in this component.
        this.adapterProvider = dagger.internal.DoubleCheck.provider(ProvideGoldCoinAdapterFactory.create());
        this.utilProvider = dagger.internal.DoubleCheck.provider(ProvideGoldCoinHelperFactory.create());
        this.goldCoinBeanListProvider =
                dagger.internal.DoubleCheck.provider(ProvideGoldCoinListFactory.create());
        this.presenterProvider =
                dagger.internal.DoubleCheck.provider(
                        GoldCoinRecordPresenterFactory.create(
                                (Provider) goldCoinRecordModelProvider,
                                view,
                                errorHandlerProvider,
                                applicationProvider,
                                httpClientProvider,
                                appManagerProvider,
                                adapterProvider,
                                utilProvider,
                                goldCoinBeanListProvider));
        // Assigned last and built from the view provider alone. Like the others, one layout
        // manager is created per component.
        this.layoutManagerProvider =
                dagger.internal.DoubleCheck.provider(ProvideGoldCoinLayoutManagerFactory.create(view));
    }

    /**
     * Call this before the activity uses its presenter, adapter, layout manager or items. Calling
     * it again on the same component sets the same cached objects again rather than fresh ones.
     */
    @Override
    public void inject(GoldCoinRecordActivity activity) {
        injectActivity(activity);
    }

    private GoldCoinRecordActivity injectActivity(GoldCoinRecordActivity instance) {
        // The first call here creates the presenter through its factory. Every later injection
        // from this component reuses that presenter.
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
        GoldCoinRecordActivityMembersInjector.injectLayoutManager(instance, layoutManagerProvider.get());
        GoldCoinRecordActivityMembersInjector.injectAdapter(instance, adapterProvider.get());
        // The activity gets the cached list, so it holds the same list object as every other
        // caller of goldCoinBeanListProvider in this component.
        GoldCoinRecordActivityMembersInjector.injectItems(instance, goldCoinBeanListProvider.get());

        return instance;
    }

    /**
     * Holds the two required inputs until build(). setView and view() write the same field, as do
     * setAppComponent and appComponent(), so the last call wins.
     */
    private static final class Builder implements GoldCoinRecordComponent2.Builder {
        private GoldCoinContract.GoldCoinView view;
        private AppComponent appComponent;
        @Override
        public GoldCoinRecordComponent2.Builder setView(GoldCoinContract.GoldCoinView view) {
            return view(view);
        }
        @Override
        public GoldCoinRecordComponent2.Builder setAppComponent(AppComponent appComponent) {
            return appComponent(appComponent);
        }
        @Override
        public GoldCoinRecordComponent2 build() {
            // appComponent is checked before view. When neither was set, the message therefore
            // names AppComponent, reading "com.jess.arms.di.component.AppComponent must be set".
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            if (view == null) {
                throw new IllegalStateException(GoldCoinContract.GoldCoinView.class.getCanonicalName() + " must be set");
            }
            return new GoldCoinRecordComponent(this);
        }
        public Builder view(GoldCoinContract.GoldCoinView instance) {
            // checkNotNull throws NullPointerException on null, so a null view fails at this
            // setter instead of at build().
            this.view = dagger.internal.Preconditions.checkNotNull(instance);
            return this;
        }
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Each forwarding provider below calls the matching AppComponent method on every get() without
     * caching. It throws NullPointerException with the given message if that method returns null.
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
     * Supplies appComponent.imageLoader(). The presenter factory receives it in the slot after the
     * application provider.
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
     * This application provider is shared by the model factory and the presenter factory.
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
     * Only the model factory receives this Gson provider.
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
     * Only the model factory receives this repository manager provider.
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
