/*
 * Injects a DouCeCloundMusicResourceLibraryFragment with a presenter of type
 * DouCeMusicResourceLibraryPresenter. The presenter type name differs from the fragment's.
 * injectMembers routes to injectFragment, which takes one presenter from the provider and passes
 * it to FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DouCeMusicResourceLibraryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeCloundMusicResourceLibraryFragmentMembersInjector implements MembersInjector<DouCeCloundMusicResourceLibraryFragment> {
  /**
   * The binding behind this provider must produce exactly DouCeMusicResourceLibraryPresenter; it
   * is read once each time a fragment is injected.
   */
  private final Provider<DouCeMusicResourceLibraryPresenter> presenterProvider;

  public DouCeCloundMusicResourceLibraryFragmentMembersInjector(
      Provider<DouCeMusicResourceLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DouCeCloundMusicResourceLibraryFragment> create(
      Provider<DouCeMusicResourceLibraryPresenter> presenterProvider) {
    return new DouCeCloundMusicResourceLibraryFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DouCeCloundMusicResourceLibraryFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(DouCeCloundMusicResourceLibraryFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
