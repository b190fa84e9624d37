/*
 * Dagger factory for the story-video module's ImageEditContract.View binding. get() passes the
 * held module to provideInstance, then to provideView, which reads the view and null-checks it.
 * Static variants let component code bypass the factory object.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ImageEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the ImageEditContract.View stored in the module at construction. The same module
 * reference is used for every get().
 */
public final class StoryVideoModule_ProvideViewFactory
    implements Factory<ImageEditContract.View> {
  /**
   * The factory keeps the module, not the view, and reads the view through it on each request.
   */
  private final StoryVideoModule module;

  public StoryVideoModule_ProvideViewFactory(StoryVideoModule module) {
    this.module = module;
  }

  @Override
  public ImageEditContract.View get() {
    return provideInstance(module);
  }

  public static ImageEditContract.View provideInstance(StoryVideoModule module) {
    // Routes through the static provideView so both call paths share the same null check.
    return provideView(module);
  }

  public static StoryVideoModule_ProvideViewFactory create(StoryVideoModule module) {
    return new StoryVideoModule_ProvideViewFactory(module);
  }

  public static ImageEditContract.View provideView(StoryVideoModule instance) {
    // A module built with a null view fails here with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
