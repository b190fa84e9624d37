/*
 * Injects the dependencies of VideosSplitActivity; it declares no builder.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.activity.VideosSplitActivity;

public interface VideosSplitComponent {
    void inject(VideosSplitActivity activity);
}
