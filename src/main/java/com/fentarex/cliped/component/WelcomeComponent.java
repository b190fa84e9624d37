/*
 * Injection component for WelcomeActivity: its Builder takes the login view and the AppComponent,
 * and build returns the component that injects the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.LoginContract;
import com.fentarex.cliped.mvp.ui.activity.WelcomeActivity;
import com.jess.arms.di.component.AppComponent;

public interface WelcomeComponent {
    void inject(WelcomeActivity activity);

    interface Builder {
        Builder setModule(LoginContract.LoginView view);

        Builder setAppComponent(AppComponent appComponent);

        WelcomeComponent build();
    }
}
