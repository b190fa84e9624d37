/*
 * Declares injection of MyWatchActivity. Its Builder takes a SchoolVideoContract view and the
 * AppComponent, and build() returns the finished component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.SchoolVideoContract;
import com.fentarex.cliped.mvp.ui.activity.MyWatchActivity;
import com.jess.arms.di.component.AppComponent;

public interface MyWatchComponent {
    void inject(MyWatchActivity activity);

    interface Builder {
        Builder setView(SchoolVideoContract.View view);

        Builder setAppComponent(AppComponent appComponent);

        MyWatchComponent build();
    }
}
