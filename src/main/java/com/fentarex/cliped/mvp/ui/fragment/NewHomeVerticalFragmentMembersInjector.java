/*
 * Injects a NewHomeVerticalFragment with its NewHomeVerticalFragmentPresenter when Dagger fills
 * members. injectMembers calls injectFragment, which pulls one presenter from the provider and
 * hands it, together with the fragment, to FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.NewHomeVerticalFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewHomeVerticalFragmentMembersInjector implements MembersInjector<NewHomeVerticalFragment> {
  /**
   * Read once per injection, so a scoped binding gives every fragment the same presenter and an
   * unscoped one gives each its own.
   */
  private final Provider<NewHomeVerticalFragmentPresenter> presenterProvider;

  public NewHomeVerticalFragmentMembersInjector(
      Provider<NewHomeVerticalFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewHomeVerticalFragment> create(
      Provider<NewHomeVerticalFragmentPresenter> presenterProvider) {
    return new NewHomeVerticalFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewHomeVerticalFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(NewHomeVerticalFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
