/*
 * Declares the injector for HomeTempleteActivity: the Builder takes a TagListContract.TagListView
 * and the AppComponent, and build() returns the component whose inject fills the activity.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.TagListContract;
import com.fentarex.cliped.mvp.ui.activity.HomeTempleteActivity;
import com.jess.arms.di.component.AppComponent;

public interface HomeTempleteComponent2 {
    void inject(HomeTempleteActivity activity);

    interface Builder {
        Builder setView(TagListContract.TagListView view);

        Builder setAppComponent(AppComponent appComponent);

        HomeTempleteComponent2 build();
    }
}
