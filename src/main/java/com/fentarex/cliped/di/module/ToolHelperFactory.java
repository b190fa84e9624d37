/*
 * Supplies an RxSchedulerProvider by passing get() through getHelper(), proxyHelper() and
 * provideHelper() to the static ToolModule.provideHelper(). Holding no state, one INSTANCE from
 * create() is shared.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolHelperFactory implements Factory<RxSchedulerProvider> {
    private static final ToolHelperFactory INSTANCE = new ToolHelperFactory();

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

    public static ToolHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Nothing caches the result, so each get() returns a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(ToolModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
