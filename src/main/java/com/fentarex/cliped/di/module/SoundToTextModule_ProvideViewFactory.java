/*
 * Dagger factory exposing the AudioTestContract.View kept inside a SoundToTextModule. get() goes
 * through provideInstance to provideView, which reads the module's view and throws if it is null.
 * The static entry points let component code skip this object.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AudioTestContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the AudioTestContract.View stored in the module at construction. The same module
 * reference is used for every get().
 */
public final class SoundToTextModule_ProvideViewFactory
    implements Factory<AudioTestContract.View> {
  /**
   * The view is read through this module on each call rather than copied at construction.
   */
  private final SoundToTextModule module;

  public SoundToTextModule_ProvideViewFactory(SoundToTextModule module) {
    this.module = module;
  }

  @Override
  public AudioTestContract.View get() {
    return provideInstance(module);
  }

  public static AudioTestContract.View provideInstance(SoundToTextModule module) {
    // Shares one null-checked path for both the instance get() and static callers.
    return provideView(module);
  }

  public static SoundToTextModule_ProvideViewFactory create(SoundToTextModule module) {
    return new SoundToTextModule_ProvideViewFactory(module);
  }

  public static AudioTestContract.View provideView(SoundToTextModule instance) {
    // If the module was constructed with a null view, the failure appears here on first request.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
