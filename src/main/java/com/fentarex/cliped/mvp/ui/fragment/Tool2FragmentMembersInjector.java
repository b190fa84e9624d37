/*
 * Gives a Tool2Fragment its Tool2Presenter during member injection. injectMembers calls
 * injectFragment, which fetches one presenter from the provider and passes it to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.Tool2Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Tool2FragmentMembersInjector implements MembersInjector<Tool2Fragment> {
  private final Provider<Tool2Presenter> presenterProvider;

  public Tool2FragmentMembersInjector(Provider<Tool2Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<Tool2Fragment> create(Provider<Tool2Presenter> presenterProvider) {
    return new Tool2FragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(Tool2Fragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(Tool2Fragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
