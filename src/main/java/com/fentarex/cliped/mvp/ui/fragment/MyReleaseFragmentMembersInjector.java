/*
 * Gives a MyReleaseFragment its MyReleasePresenter during Dagger member injection. injectMembers
 * forwards to injectFragment, which takes one presenter from the provider and passes it to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.MyReleasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyReleaseFragmentMembersInjector implements MembersInjector<MyReleaseFragment> {
  private final Provider<MyReleasePresenter> presenterProvider;

  public MyReleaseFragmentMembersInjector(Provider<MyReleasePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyReleaseFragment> create(
      Provider<MyReleasePresenter> presenterProvider) {
    return new MyReleaseFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyReleaseFragment instance) {
    injectFragment(instance);
  }

  /**
   * A repeat call fetches another presenter from the provider and sets it again on the same
   * fragment.
   */
  public void injectFragment(MyReleaseFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
