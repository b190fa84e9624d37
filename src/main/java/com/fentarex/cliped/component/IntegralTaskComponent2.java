/*
 * Declares the injector for IntegralTaskActivity: the Builder takes an IntegralTaskContract.View
 * and the AppComponent, and build() returns the component whose inject fills the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.IntegralTaskContract;
import com.fentarex.cliped.mvp.ui.activity.IntegralTaskActivity;
import com.jess.arms.di.component.AppComponent;

public interface IntegralTaskComponent2 {
    void inject(IntegralTaskActivity activity);

    interface Builder {
        Builder setView(IntegralTaskContract.View view);

        Builder setAppComponent(AppComponent appComponent);

        IntegralTaskComponent2 build();
    }
}
