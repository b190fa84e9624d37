/*
 * Injection contract for BindPhoneNumActivity. Its Builder takes a BindPhoneContract.BindPhoneView
 * and the AppComponent, then build() returns the component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.BindPhoneContract;
import com.fentarex.cliped.mvp.ui.activity.BindPhoneNumActivity;
import com.jess.arms.di.component.AppComponent;

public interface BindPhoneNumComponent {
    void inject(BindPhoneNumActivity activity);

    interface Builder {
        Builder setView(BindPhoneContract.BindPhoneView view);

        Builder setAppComponent(AppComponent appComponent);

        BindPhoneNumComponent build();
    }
}
