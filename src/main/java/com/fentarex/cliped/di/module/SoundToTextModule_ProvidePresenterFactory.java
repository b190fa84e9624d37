/*
 * Factory for AudioTestContract.Model. get() routes through provideInstance, which obtains a
 * SoundToTextModel from the provider and passes it to the module's bindPresenter. The returned
 * value must be non-null. Nothing is cached across calls.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AudioTestContract;
import com.fentarex.cliped.mvp.model.SoundToTextModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SoundToTextModule_ProvidePresenterFactory
    implements Factory<AudioTestContract.Model> {
  /**
   * Needed because bindPresenter is an instance method on this module.
   */
  private final SoundToTextModule module;

  /**
   * Read on every request, not once, so the model binding is resolved lazily.
   */
  private final Provider<SoundToTextModel> modelProvider;

  public SoundToTextModule_ProvidePresenterFactory(
      SoundToTextModule module, Provider<SoundToTextModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public AudioTestContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static AudioTestContract.Model provideInstance(
      SoundToTextModule module, Provider<SoundToTextModel> modelProvider) {
    // The model is obtained before delegation because bindPresenter takes it as an argument.
    return providePresenter(module, modelProvider.get());
  }

  public static SoundToTextModule_ProvidePresenterFactory create(
      SoundToTextModule module, Provider<SoundToTextModel> modelProvider) {
    return new SoundToTextModule_ProvidePresenterFactory(module, modelProvider);
  }

  public static AudioTestContract.Model providePresenter(
      SoundToTextModule instance, SoundToTextModel model) {
    // A null from bindPresenter raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
