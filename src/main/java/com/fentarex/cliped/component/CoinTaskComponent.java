/*
 * Injection contract for CoinTaskActivity. Its Builder takes a SignInContract.SignInView and the
 * AppComponent before build() returns the component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.SignInContract;
import com.fentarex.cliped.mvp.ui.activity.CoinTaskActivity;
import com.jess.arms.di.component.AppComponent;

public interface CoinTaskComponent {
    void inject(CoinTaskActivity activity);

    interface Builder {
        Builder setView(SignInContract.SignInView view);

        Builder setAppComponent(AppComponent appComponent);

        CoinTaskComponent build();
    }
}
