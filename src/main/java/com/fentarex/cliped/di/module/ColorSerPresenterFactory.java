/*
 * Dagger factory that yields ColorSerContract.Model by passing a ColorSerModel to
 * ColorSerModule.providePresenter. create wraps the module and a model provider. get goes through
 * getPresenter and provideColorSerPresenter to providePresenterChecked. That last step throws a
 * NullPointerException with the given message if the module returns null. Nothing is cached here,
 * so each get pulls a fresh value from modelProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ColorSerContract;
import com.fentarex.cliped.mvp.model.ColorSerModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorSerPresenterFactory implements Factory<ColorSerContract.Model> {
  private final ColorSerModule module;

  private final Provider<ColorSerModel> modelProvider;

  public ColorSerPresenterFactory(ColorSerModule module,
                                  Provider<ColorSerModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ColorSerContract.Model get() {
    return getPresenter();
  }

  public ColorSerContract.Model getPresenter() {
    return provideColorSerPresenter(module, modelProvider);
  }

  public static ColorSerContract.Model provideColorSerPresenter(
      ColorSerModule instance, Provider<ColorSerModel> modelProvider) {
    // The model is fetched from the provider on every call; whether that yields a new object
    // depends on how the provider itself is scoped.
    return providePresenterChecked(instance, modelProvider.get());
  }

  public static ColorSerPresenterFactory create(
      ColorSerModule module,
      Provider<ColorSerModel> modelProvider) {
    return new ColorSerPresenterFactory(module, modelProvider);
  }

  public static ColorSerContract.Model providePresenterChecked(ColorSerModule instance, ColorSerModel model) {
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
