/*
 * Declares the injector for MainActivity: the Builder takes a MainContract.View and the
 * AppComponent, and build() returns the component that injects the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.MainContract;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.jess.arms.di.component.AppComponent;

public interface MainComponent2 {
    void inject(MainActivity activity);

    interface Builder {
        Builder setView(MainContract.View view);

        Builder setAppComponent(AppComponent appComponent);

        MainComponent2 build();
    }
}
