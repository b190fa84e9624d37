/*
 * Supplies a TempleteSubFragment with a TempleteSubPresenter when members are injected.
 * injectMembers forwards to injectFragment, which takes one presenter from the provider and hands
 * it, with the fragment, to FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.TempleteSubPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TempleteSubFragmentMembersInjector implements MembersInjector<TempleteSubFragment> {
  /**
   * Queried once per injection; whether sibling fragments share a presenter depends on the
   * binding.
   */
  private final Provider<TempleteSubPresenter> presenterProvider;

  public TempleteSubFragmentMembersInjector(
      Provider<TempleteSubPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TempleteSubFragment> create(
      Provider<TempleteSubPresenter> presenterProvider) {
    return new TempleteSubFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TempleteSubFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(TempleteSubFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
