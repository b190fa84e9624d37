/*
 * Dagger factory for ImageEditContract.Model. get() calls provideInstance, which pulls a
 * StoryVideoModel from the provider and runs it through StoryVideoModule.bindPresenter. The result
 * is null-checked before return. No instance is retained between calls.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ImageEditContract;
import com.fentarex.cliped.mvp.model.StoryVideoModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoryVideoModule_ProvidePresenterFactory
    implements Factory<ImageEditContract.Model> {
  /**
   * Held because bindPresenter is not static and needs this module as its receiver.
   */
  private final StoryVideoModule module;

  /**
   * Invoked on every provideInstance call, so this class does no caching of the model.
   */
  private final Provider<StoryVideoModel> modelProvider;

  public StoryVideoModule_ProvidePresenterFactory(
      StoryVideoModule module, Provider<StoryVideoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ImageEditContract.Model get() {
    return provideInstance(module, modelProvider);
  }

  public static ImageEditContract.Model provideInstance(
      StoryVideoModule module, Provider<StoryVideoModel> modelProvider) {
    // Resolves the model before delegating; bindPresenter cannot run without it.
    return providePresenter(module, modelProvider.get());
  }

  public static StoryVideoModule_ProvidePresenterFactory create(
      StoryVideoModule module, Provider<StoryVideoModel> modelProvider) {
    return new StoryVideoModule_ProvidePresenterFactory(module, modelProvider);
  }

  public static ImageEditContract.Model providePresenter(
      StoryVideoModule instance, StoryVideoModel model) {
    // Throws NullPointerException with this message if bindPresenter yields null.
    return Preconditions.checkNotNull(
        instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
