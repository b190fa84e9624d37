/*
 * Stateless singleton factory that produces RxSchedulerProvider through
 * ReLoginModule.provideUtils. A new object is constructed on every call and checked for null.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReLoginModule_ProvideUtilsFactory implements Factory<RxSchedulerProvider> {
  /**
   * Shared across all create() calls because the factory has nothing to configure.
   */
  private static final ReLoginModule_ProvideUtilsFactory INSTANCE =
      new ReLoginModule_ProvideUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static ReLoginModule_ProvideUtilsFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    // The static module method is called directly; there is no module instance to pass.
    return Preconditions.checkNotNull(
        ReLoginModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
