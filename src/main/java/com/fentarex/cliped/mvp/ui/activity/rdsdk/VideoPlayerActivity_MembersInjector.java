/*
 * Dagger members injector for VideoPlayerActivity: each injectMembers call takes one
 * VideoPlayerPresenter from the stored provider and passes it, with the activity, to
 * ActivityPresenterInjector.setPresenter.
 */
package com.fentarex.cliped.mvp.ui.activity.rdsdk;

import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;
import com.fentarex.cliped.mvp.presenter.VideoPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<VideoPlayerPresenter> presenterProvider;

  public VideoPlayerActivity_MembersInjector(Provider<VideoPlayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(
      Provider<VideoPlayerPresenter> presenterProvider) {
    return new VideoPlayerActivity_MembersInjector(presenterProvider);
  }


  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    injectVideoPlayerActivity(instance);
  }

  public void injectVideoPlayerActivity(VideoPlayerActivity instance) {
    // The presenter is requested from the provider on every injection rather than once at
    // construction, so repeated injections follow the provider's scoping.
    ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
  }
}
