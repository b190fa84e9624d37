/*
 * Injection component for VipCenterActivity: its Builder collects the VIP home view and the
 * AppComponent, and build returns the component that injects the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.VipHomeContract;
import com.fentarex.cliped.mvp.ui.activity.VipCenterActivity;
import com.jess.arms.di.component.AppComponent;

public interface VipCenterComponent {
    void inject(VipCenterActivity activity);

    interface Builder {
        Builder setModule(VipHomeContract.VipHomeView view);

        Builder setAppComponent(AppComponent appComponent);

        VipCenterComponent build();
    }
}
