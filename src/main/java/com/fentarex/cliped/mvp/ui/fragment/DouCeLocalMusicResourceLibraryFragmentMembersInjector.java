/*
 * Wires a DouCeLocalMusicResourceLibraryFragment to its DouCeLocalMusicResourceLibraryPresenter on
 * member injection. injectMembers forwards to injectFragment, which asks the provider for one
 * presenter and gives it to FragmentPresenterInjector.setPresenter along with the fragment.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DouCeLocalMusicResourceLibraryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeLocalMusicResourceLibraryFragmentMembersInjector implements MembersInjector<DouCeLocalMusicResourceLibraryFragment> {
  /**
   * Read once per injected fragment; a provider that returns a new object each time yields one
   * presenter per fragment.
   */
  private final Provider<DouCeLocalMusicResourceLibraryPresenter> presenterProvider;

  public DouCeLocalMusicResourceLibraryFragmentMembersInjector(
      Provider<DouCeLocalMusicResourceLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DouCeLocalMusicResourceLibraryFragment> create(
      Provider<DouCeLocalMusicResourceLibraryPresenter> presenterProvider) {
    return new DouCeLocalMusicResourceLibraryFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DouCeLocalMusicResourceLibraryFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(DouCeLocalMusicResourceLibraryFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
