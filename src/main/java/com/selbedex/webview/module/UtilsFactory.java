/*
 * Dagger factory for the RxSchedulerProvider from WebViewModule.provideUtils. create always
 * returns one shared factory, but each get calls provideUtils, which builds a new object. Callers
 * that want a single instance wrap it, as DaggerWebViewComponent does with DoubleCheck.
 */
package com.selbedex.webview.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsFactory implements Factory<RxSchedulerProvider>
{
    private static final UtilsFactory INSTANCE = new UtilsFactory();

    @Override public RxSchedulerProvider get() {
        return provideInstance();
    }

    public static RxSchedulerProvider provideInstance() {
        return provideUtilsInstance();
    }

    public static UtilsFactory create() {
        return INSTANCE;
    }

    public static RxSchedulerProvider provideUtilsInstance() {
        return Preconditions.checkNotNull(
                WebViewModule.provideUtils() /* can't be null */,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
