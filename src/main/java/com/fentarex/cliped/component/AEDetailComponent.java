/*
 * Injection contract for AEDetailActivity. Its Builder takes an AeDetailContract.View and the
 * AppComponent, and build() returns the component that injects the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.AeDetailContract;
import com.fentarex.cliped.mvp.ui.activity.rdsdk.AEDetailActivity;
import com.jess.arms.di.component.AppComponent;

public interface AEDetailComponent {
    void inject(AEDetailActivity aEDetailActivity);

    interface Builder {
        Builder setView(AeDetailContract.View view);

        Builder setAppComponent(AppComponent appComponent);

        AEDetailComponent build();
    }
}
