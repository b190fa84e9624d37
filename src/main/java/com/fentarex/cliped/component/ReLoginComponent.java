/*
 * Declares injection of ReLoginActivity. Its Builder collects a ReLoginContract view and the
 * AppComponent, and build() returns the finished component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.ReLoginContract;
import com.fentarex.cliped.mvp.ui.activity.ReLoginActivity;
import com.jess.arms.di.component.AppComponent;

public interface ReLoginComponent {
    void inject(ReLoginActivity activity);

    interface Builder {
        Builder setView(ReLoginContract.View view);

        Builder setAppComponent(AppComponent appComponent);

        ReLoginComponent build();
    }
}
