/*
 * Sets a SearchActivity's presenter: injectMembers casts its argument, and injectActivity calls
 * the stored provider once and passes the SearchPresenter, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.SearchPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SearchActivityMembersInjector implements MembersInjector {
  private final Provider<SearchPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SearchActivity) instance);
  }

  public SearchActivityMembersInjector(
      Provider<SearchPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> presenterProvider) {
    return new SearchActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(SearchActivity activity) {
    // Each injection asks the provider again, so whether activities share a presenter depends on
    // the binding's scope.
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
