/*
 * Supplies the gold coin adapter by calling the static GoldCoinRecordModule.provideGoldCoinAdapter
 * and null-checking the result.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGoldCoinAdapterFactory implements Factory<RecyclerView.Adapter> {
    /**
     * The factory holds no state, so one shared instance serves every create call.
     */
    private static final ProvideGoldCoinAdapterFactory INSTANCE = new ProvideGoldCoinAdapterFactory();

    @Override
    public RecyclerView.Adapter get() {
        return provideInstance();
    }

    public static RecyclerView.Adapter provideInstance() {
        return provideGoldCoinAdapter();
    }

    public static ProvideGoldCoinAdapterFactory create() {
        return INSTANCE;
    }

    public static RecyclerView.Adapter provideGoldCoinAdapter() {
        // Each call builds a new adapter; the factory caches nothing.
        return Preconditions.checkNotNull(GoldCoinRecordModule.provideGoldCoinAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
