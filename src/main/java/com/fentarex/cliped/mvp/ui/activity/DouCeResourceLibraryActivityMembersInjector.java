/*
 * Wires a DouCeResourceLibraryPresenter into a DouCeResourceLibraryActivity. The static create
 * factory and the constructor only keep the provider. injectMembers casts its argument and
 * delegates to injectActivity, which is where the provider is finally called.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.DouCeResourceLibraryPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DouCeResourceLibraryActivityMembersInjector implements MembersInjector {
  private final Provider<DouCeResourceLibraryPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((DouCeResourceLibraryActivity) instance);
  }

  public DouCeResourceLibraryActivityMembersInjector(
      Provider<DouCeResourceLibraryPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DouCeResourceLibraryActivity> create(
      Provider<DouCeResourceLibraryPresenter> presenterProvider) {
    return new DouCeResourceLibraryActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(DouCeResourceLibraryActivity activity) {
    // Provider.get runs once per injection; whether repeated injections share one presenter
    // depends on how the binding is scoped, not on this class.
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
