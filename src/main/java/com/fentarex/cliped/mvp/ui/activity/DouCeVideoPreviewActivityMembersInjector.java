/*
 * Injects a DouCeVideoPreviewPresenter into a DouCeVideoPreviewActivity through
 * ActivityPresenterInjector.setPresenter. Control runs from injectMembers, which casts the object,
 * to injectActivity, which pulls the presenter from the stored provider.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DouCeVideoPreviewPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DouCeVideoPreviewActivityMembersInjector implements MembersInjector {
  private final Provider<DouCeVideoPreviewPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Passing any other type throws ClassCastException at this cast.
    injectActivity((DouCeVideoPreviewActivity) instance);
  }

  public DouCeVideoPreviewActivityMembersInjector(
      Provider<DouCeVideoPreviewPresenter> presenterProvider) {
      // Only the provider is kept here; no presenter is created until an injection happens.
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DouCeVideoPreviewActivity> create(
      Provider<DouCeVideoPreviewPresenter> presenterProvider) {
    return new DouCeVideoPreviewActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(DouCeVideoPreviewActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
