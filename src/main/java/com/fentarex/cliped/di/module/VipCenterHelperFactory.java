/*
 * Supplies an RxSchedulerProvider by passing get() through getHelper(), proxyHelper() and
 * provideHelper() to the static VipCenterModule.provideHelper(). Being stateless, one INSTANCE
 * from create() is shared by all callers.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VipCenterHelperFactory implements Factory<RxSchedulerProvider> {
    private static final VipCenterHelperFactory INSTANCE = new VipCenterHelperFactory();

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

    public static VipCenterHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Nothing here caches, so every get() returns a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(VipCenterModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
