/*
 * Injection contract for AllTagsActivity. Its Builder takes an AllTagsContract.TagView and the
 * AppComponent before build() returns the component.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.AllTagsContract;
import com.fentarex.cliped.mvp.ui.activity.AllTagsActivity;
import com.jess.arms.di.component.AppComponent;

public interface AllTagsComponent {
    void inject(AllTagsActivity allTagsActivity);

    interface Builder {
        Builder setView(AllTagsContract.TagView view);

        Builder setAppComponent(AppComponent appComponent);

        AllTagsComponent build();
    }
}
