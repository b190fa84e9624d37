/*
 * Supplies an RxSchedulerProvider by forwarding get() through getHelper(), proxyHelper() and
 * provideHelper() to the static TeacherDetailModule.provideHelper(). It is stateless, so create()
 * shares one INSTANCE with all callers.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeacherDetailHelperFactory implements Factory<RxSchedulerProvider> {
    private static final TeacherDetailHelperFactory INSTANCE = new TeacherDetailHelperFactory();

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

    public static TeacherDetailHelperFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideHelper() {
        // No caching happens here, so each get() yields a new provider. A null one throws
        // NullPointerException.
        return Preconditions.checkNotNull(TeacherDetailModule.provideHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
