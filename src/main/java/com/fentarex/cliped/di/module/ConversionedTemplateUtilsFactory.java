/*
 * Stateless Dagger factory for the RxSchedulerProvider of ConversionedTemplateModule. Each get
 * reaches the module's static provideUtils, which constructs a new instance, and a null result is
 * rejected.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.utils.RxSchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConversionedTemplateUtilsFactory implements Factory<RxSchedulerProvider> {
  /**
   * Holds no state, so create always returns this one shared instance instead of allocating a
   * factory.
   */
  private static final ConversionedTemplateUtilsFactory INSTANCE = new ConversionedTemplateUtilsFactory();

  @Override
  public RxSchedulerProvider get() {
    return getUtils();
  }

  public RxSchedulerProvider getUtils() {
    return provideInstance();
  }

  public static RxSchedulerProvider provideInstance() {
    return provideUtils();
  }

  public static ConversionedTemplateUtilsFactory create() {
    return INSTANCE;
  }

  public static RxSchedulerProvider provideUtils() {
    return Preconditions.checkNotNull(ConversionedTemplateModule.provideUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
