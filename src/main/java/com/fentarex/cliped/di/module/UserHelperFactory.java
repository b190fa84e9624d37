/*
 * Supplies an RxSchedulerProvider by forwarding get() through getHelper(), proxyHelper() and
 * provideHelper() to the static UserModule.provideHelper(). Being stateless, one INSTANCE from
 * create() serves all callers.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserHelperFactory implements Factory<RxSchedulerProvider> {
    private static final UserHelperFactory INSTANCE = new UserHelperFactory();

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

    public static UserHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Each get() yields a new provider, since nothing here caches. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(UserModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
