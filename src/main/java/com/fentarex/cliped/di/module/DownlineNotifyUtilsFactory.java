/*
 * Stateless Dagger factory that gets RxSchedulerProvider from
 * DownlineNotifyWindowModule.provideUtils(). Because that method is static, no module instance is
 * needed, and create() returns one shared INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownlineNotifyUtilsFactory implements Factory<RxSchedulerProvider> {
  private static final DownlineNotifyUtilsFactory INSTANCE = new DownlineNotifyUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideUtils();
  }

  public static RxSchedulerProvider provideUtils() {
    return proxyProvideUtils();
  }

  public static DownlineNotifyUtilsFactory create() {
    return INSTANCE;
  }

  /**
   * Each call creates a new object, and a null result throws NullPointerException.
   */
  public static RxSchedulerProvider proxyProvideUtils() {
    return Preconditions.checkNotNull(
        DownlineNotifyWindowModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
