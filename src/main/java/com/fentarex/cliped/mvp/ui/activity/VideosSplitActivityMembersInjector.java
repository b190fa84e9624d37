/*
 * Injects a VideosSplitPresenter into a VideosSplitActivity. create or the constructor stores the
 * provider, which is called once per injectActivity call. The result is handed, together with the
 * activity, to ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.VideosSplitPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VideosSplitActivityMembersInjector implements MembersInjector {
  private final Provider<VideosSplitPresenter> presenterProvider;

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any object that is not a VideosSplitActivity.
    injectActivity((VideosSplitActivity) instance);
  }

  public VideosSplitActivityMembersInjector(
      Provider<VideosSplitPresenter> presenterProvider) {
      this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideosSplitActivity> create(
      Provider<VideosSplitPresenter> presenterProvider) {
    return new VideosSplitActivityMembersInjector(presenterProvider);
  }

  
  public void injectActivity(VideosSplitActivity activity) {
    ActivityPresenterInjector.setPresenter(activity, presenterProvider.get());
  }
}
