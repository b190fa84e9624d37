/*
 * Injects a DouCeMusicSearchResourceLibraryFragment with a
 * DouCeCloundSearchResourceLibraryPresenter; the presenter's type name does not mirror the
 * fragment's. injectMembers calls injectFragment, which fetches one presenter and hands it to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DouCeCloundSearchResourceLibraryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeMusicSearchResourceLibraryFragmentMembersInjector implements MembersInjector<DouCeMusicSearchResourceLibraryFragment> {
  /**
   * Must be bound to DouCeCloundSearchResourceLibraryPresenter specifically; the provider is
   * queried once each time a fragment is injected.
   */
  private final Provider<DouCeCloundSearchResourceLibraryPresenter> presenterProvider;

  public DouCeMusicSearchResourceLibraryFragmentMembersInjector(
      Provider<DouCeCloundSearchResourceLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DouCeMusicSearchResourceLibraryFragment> create(
      Provider<DouCeCloundSearchResourceLibraryPresenter> presenterProvider) {
    return new DouCeMusicSearchResourceLibraryFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DouCeMusicSearchResourceLibraryFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(DouCeMusicSearchResourceLibraryFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
