/*
 * Supplies an RxSchedulerProvider by forwarding get() through getHelper(), proxyHelper() and
 * provideHelper() to the static Tool2Module.provideHelper(). Holding no state, one INSTANCE from
 * create() is shared.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Tool2HelperFactory implements Factory<RxSchedulerProvider> {
    private static final Tool2HelperFactory INSTANCE = new Tool2HelperFactory();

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

    public static Tool2HelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // No caching here, so every get() returns a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(Tool2Module.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
