/*
 * Hands a FrontSetFragment its FrontSetPresenter when Dagger injects members. injectMembers
 * delegates to injectFragment, which gets one presenter from the provider and gives it, with the
 * fragment, to FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.FrontSetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrontSetFragmentMembersInjector implements MembersInjector<FrontSetFragment> {
  private final Provider<FrontSetPresenter> presenterProvider;

  public FrontSetFragmentMembersInjector(Provider<FrontSetPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FrontSetFragment> create(Provider<FrontSetPresenter> presenterProvider) {
    return new FrontSetFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FrontSetFragment instance) {
    injectFragment(instance);
  }

  /**
   * Can be called directly instead of injectMembers; both paths do the same single presenter
   * assignment.
   */
  public void injectFragment(FrontSetFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
