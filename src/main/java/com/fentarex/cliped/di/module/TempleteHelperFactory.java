/*
 * Supplies an RxSchedulerProvider by passing get() through getHelper(), proxyHelper() and
 * provideHelper() to the static TempleteModule.provideHelper(). With no fields besides INSTANCE,
 * one factory from create() serves all callers.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TempleteHelperFactory implements Factory<RxSchedulerProvider> {
    private static final TempleteHelperFactory INSTANCE = new TempleteHelperFactory();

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

    public static TempleteHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // Nothing here caches, so every get() returns a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(TempleteModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
