/*
 * Gives a DouCeImageResourceLibraryFragment its DouCeImageResourceLibraryPresenter during Dagger
 * member injection. injectMembers simply calls injectFragment, which obtains one presenter from
 * the provider and passes it, together with the fragment, to
 * FragmentPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DouCeImageResourceLibraryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DouCeImageResourceLibraryFragmentMembersInjector implements MembersInjector<DouCeImageResourceLibraryFragment> {
  private final Provider<DouCeImageResourceLibraryPresenter> presenterProvider;

  public DouCeImageResourceLibraryFragmentMembersInjector(
      Provider<DouCeImageResourceLibraryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory returning the interface type; equivalent to calling the constructor with the
   * same provider.
   */
  public static MembersInjector<DouCeImageResourceLibraryFragment> create(
      Provider<DouCeImageResourceLibraryPresenter> presenterProvider) {
    return new DouCeImageResourceLibraryFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DouCeImageResourceLibraryFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(DouCeImageResourceLibraryFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
