/*
 * Injects a SchoolDetailPresenter into a SchoolDetailActivity. The provider passes through create
 * into the constructor, where it is stored but not called. injectActivity later calls it once and
 * gives the presenter and the activity to ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.SchoolDetailPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SchoolDetailActivityMembersInjector implements MembersInjector {
  private final Provider<SchoolDetailPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // The cast fails with ClassCastException unless the instance is a SchoolDetailActivity.
    injectActivity((SchoolDetailActivity) instance);
  }

  public SchoolDetailActivityMembersInjector(
      Provider<SchoolDetailPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SchoolDetailActivity> create(
      Provider<SchoolDetailPresenter> presenterProvider) {
    return new SchoolDetailActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(SchoolDetailActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
