/*
 * Declares the injector for GoldCoinRecordActivity: the Builder takes a
 * GoldCoinContract.GoldCoinView and the AppComponent, and build() returns the component whose
 * inject fills the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.GoldCoinContract;
import com.fentarex.cliped.mvp.ui.activity.GoldCoinRecordActivity;
import com.jess.arms.di.component.AppComponent;

public interface GoldCoinRecordComponent2 {
    void inject(GoldCoinRecordActivity activity);

    interface Builder {
        Builder setView(GoldCoinContract.GoldCoinView view);

        Builder setAppComponent(AppComponent appComponent);

        GoldCoinRecordComponent2 build();
    }
}
