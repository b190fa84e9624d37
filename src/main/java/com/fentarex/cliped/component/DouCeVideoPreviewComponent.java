/*
 * Declares the injector for DouCeVideoPreviewActivity: its Builder takes the contract view and the
 * AppComponent, and build() returns the component whose inject fills the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.DouCeVideoPreviewContract;
import com.fentarex.cliped.mvp.ui.activity.DouCeVideoPreviewActivity;
import com.jess.arms.di.component.AppComponent;

public interface DouCeVideoPreviewComponent {
    void inject(DouCeVideoPreviewActivity activity);

    interface Builder {
        Builder setView(DouCeVideoPreviewContract.View view);

        Builder setAppComponent(AppComponent appComponent);

        DouCeVideoPreviewComponent build();
    }
}
