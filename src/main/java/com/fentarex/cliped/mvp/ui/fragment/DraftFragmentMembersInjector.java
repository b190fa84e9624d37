/*
 * Gives a DraftFragment its DraftPresenter during member injection. injectMembers forwards to
 * injectFragment, which takes one presenter from the provider and passes it to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DraftPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DraftFragmentMembersInjector implements MembersInjector<DraftFragment> {
  private final Provider<DraftPresenter> presenterProvider;

  public DraftFragmentMembersInjector(Provider<DraftPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same result as the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<DraftFragment> create(Provider<DraftPresenter> presenterProvider) {
    return new DraftFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DraftFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(DraftFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
