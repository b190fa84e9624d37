/*
 * Supplies the published-video adapter by resolving the HomeVideoBean list from its provider and
 * passing it to MyPublishModule.provideAdapter, null-checked.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.HomeVideoBean;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMyPublishAdapterFactory implements Factory<RecyclerView.Adapter> {
    /**
     * The list comes through a provider, so the adapter gets whatever list instance the
     * component's list binding yields at get time.
     */
    private final Provider<List<HomeVideoBean>> listProvider;

    public ProvideMyPublishAdapterFactory(Provider<List<HomeVideoBean>> provider) {
        this.listProvider = provider;
    }

    @Override
    public RecyclerView.Adapter get() {
        return get(this.listProvider);
    }

    public static RecyclerView.Adapter get(Provider<List<HomeVideoBean>> provider) {
        return provideAdapter(provider.get());
    }

    public static ProvideMyPublishAdapterFactory create(Provider<List<HomeVideoBean>> provider) {
        return new ProvideMyPublishAdapterFactory(provider);
    }

    public static RecyclerView.Adapter provideAdapter(List<HomeVideoBean> list) {
        // Each call creates a new MyPublishAdapter around the given list; a null result raises
        // NullPointerException.
        return Preconditions.checkNotNull(MyPublishModule.provideAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
    }
}
