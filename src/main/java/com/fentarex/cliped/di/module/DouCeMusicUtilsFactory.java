/*
 * Stateless Dagger factory that gets RxSchedulerProvider from DouCeMusicModule.provideUtils();
 * create() returns one shared INSTANCE.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DouCeMusicUtilsFactory implements Factory<RxSchedulerProvider> {
  private static final DouCeMusicUtilsFactory INSTANCE = new DouCeMusicUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideUtils();
  }

  public static RxSchedulerProvider provideUtils() {
    return proxyProvideUtils();
  }

  public static DouCeMusicUtilsFactory create() {
    return INSTANCE;
  }

  /**
   * Each call creates a new object, and a null result throws NullPointerException.
   */
  public static RxSchedulerProvider proxyProvideUtils() {
    return Preconditions.checkNotNull(
        DouCeMusicModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
