/*
 * Gives a TempleteFragment its TempletePresenter during Dagger member injection. injectMembers
 * delegates to injectFragment, which asks the provider for one presenter and passes it to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.TempletePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TempleteFragmentMembersInjector implements MembersInjector<TempleteFragment> {
  /**
   * The provider is read once each time a fragment is injected, never cached here.
   */
  private final Provider<TempletePresenter> presenterProvider;

  public TempleteFragmentMembersInjector(Provider<TempletePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TempleteFragment> create(Provider<TempletePresenter> presenterProvider) {
    return new TempleteFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TempleteFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(TempleteFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
