/*
 * Hands a SearchTagFragment its SearchTagPresenter on member injection. injectMembers calls
 * injectFragment, which fetches one presenter from the provider and gives it to
 * FragmentPresenterInjector.setPresenter with the fragment.
 */
package com.fentarex.cliped.mvp.ui.fragment;

import com.fentarex.cliped.basic.basicui.FragmentPresenterInjector;
import com.fentarex.cliped.mvp.presenter.SearchTagPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTagFragmentMembersInjector implements MembersInjector<SearchTagFragment> {
  private final Provider<SearchTagPresenter> presenterProvider;

  public SearchTagFragmentMembersInjector(
      Provider<SearchTagPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Factory returning the interface type; equivalent to the public constructor.
   */
  public static MembersInjector<SearchTagFragment> create(
      Provider<SearchTagPresenter> presenterProvider) {
    return new SearchTagFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchTagFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(SearchTagFragment instance) {
    FragmentPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
