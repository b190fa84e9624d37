/*
 * Supplies an RxSchedulerProvider by passing get() through getHelper(), proxyHelper() and
 * provideHelper() to the static AllTagsModule.provideHelper(). It is stateless, so create() always
 * returns the single INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllTagsHelperFactory implements Factory<RxSchedulerProvider> {
    private static final AllTagsHelperFactory INSTANCE = new AllTagsHelperFactory();

    @Override
    public RxSchedulerProvider get() {
        return getHelper();
    }

    public RxSchedulerProvider getHelper() {
        return proxyHelper();
    }

    public static RxSchedulerProvider proxyHelper() {
        return provideHelper();
    }

    public static AllTagsHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Each call builds a fresh provider, and a null one throws NullPointerException.
        return Preconditions.checkNotNull(AllTagsModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
