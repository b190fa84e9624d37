/*
 * Stateless Dagger factory around DouCeImageModule.provideUtils().
 * DaggerDouCeImageResourceLibraryComponent wraps it in DoubleCheck, so one instance serves that
 * component.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DouCeImageUtilsFactory implements Factory<RxSchedulerProvider> {
  private static final DouCeImageUtilsFactory INSTANCE = new DouCeImageUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideUtils();
  }

  public static RxSchedulerProvider provideUtils() {
    return proxyProvideUtils();
  }

  public static DouCeImageUtilsFactory create() {
    return INSTANCE;
  }

  /**
   * Each call returns a new RxSchedulerProvider, and a null one would throw NullPointerException.
   */
  public static RxSchedulerProvider proxyProvideUtils() {
    return Preconditions.checkNotNull(
        DouCeImageModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
