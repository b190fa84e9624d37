/*
 * Injects a StoryVideoPresenter into a StoryVideoActivity. create wraps the provider in a new
 * injector. When injectMembers or injectActivity runs, the provider is asked for one presenter,
 * which goes with the activity to ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.StoryVideoPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StoryVideoActivityMembersInjector implements MembersInjector {
  private final Provider<StoryVideoPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Fails with ClassCastException if given an object of another type.
    injectActivity((StoryVideoActivity) instance);
  }

  public StoryVideoActivityMembersInjector(
      Provider<StoryVideoPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StoryVideoActivity> create(
      Provider<StoryVideoPresenter> presenterProvider) {
    return new StoryVideoActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(StoryVideoActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
