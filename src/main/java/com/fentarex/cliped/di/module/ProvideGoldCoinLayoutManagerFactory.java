/*
 * Supplies the gold coin layout manager by resolving a GoldCoinView from its provider and passing
 * it to GoldCoinRecordModule.provideGoldCoinLayoutManager, null-checked.
 */
package com.fentarex.cliped.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.mvp.contract.GoldCoinContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGoldCoinLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    /**
     * Resolved on every get, so the view must be obtainable whenever a layout manager is
     * requested.
     */
    private final Provider<GoldCoinContract.GoldCoinView> viewProvider;

    public ProvideGoldCoinLayoutManagerFactory(Provider<GoldCoinContract.GoldCoinView> provider) {
        this.viewProvider = provider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return get(this.viewProvider);
    }

    public static RecyclerView.LayoutManager get(Provider<GoldCoinContract.GoldCoinView> provider) {
        // Each call yields a new LinearLayoutManager built on that view's activity.
        return provideGoldCoinLayoutManager(provider.get());
    }

    public static ProvideGoldCoinLayoutManagerFactory create(Provider<GoldCoinContract.GoldCoinView> provider) {
        return new ProvideGoldCoinLayoutManagerFactory(provider);
    }

    public static RecyclerView.LayoutManager provideGoldCoinLayoutManager(GoldCoinContract.GoldCoinView goldCoinView) {
        // A null result throws NullPointerException carrying this message.
        return Preconditions.checkNotNull(GoldCoinRecordModule.provideGoldCoinLayoutManager(goldCoinView), "Cannot return null from a non-@Nullable @Provides method");
    }
}
