/*
 * Injection component for VideoPlayerActivity: its Builder collects the share-player view and the
 * AppComponent, and build returns the component that injects the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.SharePlayerContract;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.VideoPlayerActivity;
import com.jess.arms.di.component.AppComponent;

public interface VideoPlayerComponent {
    void inject(VideoPlayerActivity activity);

    interface Builder {
        Builder setModule(SharePlayerContract.SharePlayerView view);

        Builder setAppComponent(AppComponent appComponent);

        VideoPlayerComponent build();
    }
}
