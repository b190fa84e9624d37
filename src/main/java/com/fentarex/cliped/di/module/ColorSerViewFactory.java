/*
 * Dagger factory that returns the view held by a ColorSerModule. get goes through getView and
 * provideView to provideViewChecked. That method calls the module's provideView and throws a
 * NullPointerException if the module was built with a null view.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ColorSerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorSerViewFactory implements Factory<ColorSerContract.View> {
  private final ColorSerModule module;

  public ColorSerViewFactory(ColorSerModule module) {
    this.module = module;
  }

  @Override
  public ColorSerContract.View get() {
    return getView();
  }

  public ColorSerContract.View getView() {
    return provideView(module);
  }

  public static ColorSerContract.View provideView(ColorSerModule instance) {
    return provideViewChecked(instance);
  }

  public static ColorSerViewFactory create(ColorSerModule module) {
    return new ColorSerViewFactory(module);
  }

  public static ColorSerContract.View provideViewChecked(ColorSerModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
