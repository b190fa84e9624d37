/*
 * Stateless Dagger factory for RxSchedulerProvider. get() and provideInstance both end in the
 * module's static provideUtils, so each call yields a newly built provider. The result is
 * null-checked before it is returned.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewHomeVerticalFragmentModule_ProvideUtilsFactory
    implements Factory<RxSchedulerProvider> {
  /**
   * No fields to vary, so create() can return this one shared object instead of allocating a
   * factory per component.
   */
  private static final NewHomeVerticalFragmentModule_ProvideUtilsFactory INSTANCE =
      new NewHomeVerticalFragmentModule_ProvideUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static NewHomeVerticalFragmentModule_ProvideUtilsFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    // A new RxSchedulerProvider is built on each call; caching, if any, is not done in this class.
    return Preconditions.checkNotNull(
        NewHomeVerticalFragmentModule.provideUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
