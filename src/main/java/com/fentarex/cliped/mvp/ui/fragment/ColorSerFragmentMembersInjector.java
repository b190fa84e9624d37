/*
 * Gives a ColorSerFragment its presenter during Dagger member injection. injectMembers forwards to
 * injectFragment, which takes one presenter from the provider and passes it, with the fragment, to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.ColorSerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorSerFragmentMembersInjector implements MembersInjector<ColorSerFragment> {
  /**
   * The provider is queried once per injection, so whether fragments share a presenter depends on
   * how this provider is bound.
   */
  private final Provider<ColorSerPresenter> presenterProvider;

  public ColorSerFragmentMembersInjector(
      Provider<ColorSerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ColorSerFragment> create(
      Provider<ColorSerPresenter> presenterProvider) {
    return new ColorSerFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ColorSerFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(ColorSerFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
