/*
 * Supplies an RxSchedulerProvider by chaining get(), getHelper(), proxyHelper() and
 * provideHelper() to the static TempleteSubModule.provideHelper(). It is stateless, so create()
 * hands every caller the same INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TempleteSubHelperFactory implements Factory<RxSchedulerProvider> {
    private static final TempleteSubHelperFactory INSTANCE = new TempleteSubHelperFactory();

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

    public static TempleteSubHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Each call builds a fresh provider, since nothing here caches. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(TempleteSubModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
