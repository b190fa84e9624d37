/*
 * Supplies an RxSchedulerProvider from the static GoldCoinRecordModule.provideGoldCoinHelper,
 * null-checked.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGoldCoinHelperFactory implements Factory<RxSchedulerProvider> {
    /**
     * With no fields, a single shared instance is enough, and create returns it every time.
     */
    private static final ProvideGoldCoinHelperFactory INSTANCE = new ProvideGoldCoinHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideGoldCoinHelper();
    }

    public static ProvideGoldCoinHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideGoldCoinHelper() {
        // Each call yields a new RxSchedulerProvider; a null result raises NullPointerException.
        return Preconditions.checkNotNull(GoldCoinRecordModule.provideGoldCoinHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
