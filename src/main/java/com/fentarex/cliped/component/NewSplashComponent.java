/*
 * Declares a single entry point that injects a NewSplashActivity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.activity.NewSplashActivity;

public interface NewSplashComponent {
    void inject(NewSplashActivity activity);
}
