/*
 * Declares one method, inject, that supplies a DownlineNotifyWindowActivity with its dependencies.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.ui.activity.DownlineNotifyWindowActivity;

public interface DownlineNotifyWindowComponent {
    void inject(DownlineNotifyWindowActivity activity);
}
