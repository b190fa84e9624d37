/*
 * Adapts MyPublishModule.provideLayoutManager to the Factory interface, with an instance get and
 * static helpers that take either the provider or the view directly.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.mvp.contract.CollectContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the two-column grid manager from the CollectContract.View provider, which is resolved on
 * each get.
 */
public final class ProvideMyPublishLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    /**
     * Only a view source is held because the module method is static.
     */
    private final Provider<CollectContract.View> viewProvider;

    public ProvideMyPublishLayoutManagerFactory(Provider<CollectContract.View> provider) {
        this.viewProvider = provider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return get(this.viewProvider);
    }

    public static RecyclerView.LayoutManager get(Provider<CollectContract.View> provider) {
        // The view's context is read inside the module call, so the view must return a usable
        // context when this runs.
        return provideLayoutManager(provider.get());
    }

    public static ProvideMyPublishLayoutManagerFactory create(Provider<CollectContract.View> provider) {
        return new ProvideMyPublishLayoutManagerFactory(provider);
    }

    public static RecyclerView.LayoutManager provideLayoutManager(CollectContract.View view2) {
        // Null from the module raises NullPointerException with this message; otherwise a new
        // GridLayoutManager comes back on every call.
        return Preconditions.checkNotNull(MyPublishModule.provideLayoutManager(view2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
