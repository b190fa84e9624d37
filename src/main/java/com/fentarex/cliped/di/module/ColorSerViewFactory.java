package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.EmptyContractG;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() returns the same View object stored in the ColorSerModule instance.
 */
public final class ColorSerViewFactory implements Factory<EmptyContractG.EmptyViewG> {
  private final ColorSerModule module;

  public ColorSerViewFactory(ColorSerModule module) {
    this.module = module;
  }

  @Override
  public EmptyContractG.EmptyViewG get() {
    return getView();
  }

  public EmptyContractG.EmptyViewG getView() {
    return provideView(module);
  }

  public static EmptyContractG.EmptyViewG provideView(ColorSerModule instance) {
    return provideViewChecked(instance);
  }

  public static ColorSerViewFactory create(ColorSerModule module) {
    return new ColorSerViewFactory(module);
  }

  /**
   * A module built with a null view is accepted at construction and only throws here, on the first
   * request.
   */
  public static EmptyContractG.EmptyViewG provideViewChecked(ColorSerModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
