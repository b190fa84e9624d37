/*
 * Stateless Dagger factory around DouCeCloudSearchModule.provideUtils().
 * DaggerDouCeMusicSearchResourceLibraryComponent wraps it in DoubleCheck, so that component keeps
 * one instance.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DouCeCloudSearchUtilsFactory implements Factory<RxSchedulerProvider> {
  private static final DouCeCloudSearchUtilsFactory INSTANCE = new DouCeCloudSearchUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideUtils();
  }

  public static RxSchedulerProvider provideUtils() {
    return proxyProvideUtils();
  }

  public static DouCeCloudSearchUtilsFactory create() {
    return INSTANCE;
  }

  /**
   * The module creates a new object per call; caching comes only from the DoubleCheck wrapper
   * around this factory.
   */
  public static RxSchedulerProvider proxyProvideUtils() {
    return Preconditions.checkNotNull(
        DouCeCloudSearchModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
