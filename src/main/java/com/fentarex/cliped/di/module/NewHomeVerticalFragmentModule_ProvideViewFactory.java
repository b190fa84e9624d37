/*
 * Factory for the VideoAdContract.View binding. It keeps the module given at construction, and on
 * each get() reads that module's stored view through provideView. A null view is turned into a
 * NullPointerException instead of being returned.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.VideoAdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewHomeVerticalFragmentModule_ProvideViewFactory
    implements Factory<VideoAdContract.View> {
  /**
   * The view lives inside this module object, so the factory must hold the module rather than a
   * copy of the view.
   */
  private final NewHomeVerticalFragmentModule module;

  public NewHomeVerticalFragmentModule_ProvideViewFactory(NewHomeVerticalFragmentModule module) {
    this.module = module;
  }

  @Override
  public VideoAdContract.View get() {
    return provideInstance(module);
  }

  public static VideoAdContract.View provideInstance(NewHomeVerticalFragmentModule module) {
    // One extra hop through the static method so component code can also fetch the view without a
    // factory instance.
    return provideView(module);
  }

  public static NewHomeVerticalFragmentModule_ProvideViewFactory create(
      NewHomeVerticalFragmentModule module) {
    return new NewHomeVerticalFragmentModule_ProvideViewFactory(module);
  }

  public static VideoAdContract.View provideView(NewHomeVerticalFragmentModule instance) {
    // A module constructed with a null view fails here, at the first request for the view, not
    // when the module is built.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
