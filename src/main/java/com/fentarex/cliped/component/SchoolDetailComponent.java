/*
 * Declares injection of SchoolDetailActivity. Its Builder, through view() and appComponent(),
 * collects a SchoolDetailContract view and the AppComponent before build().
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.SchoolDetailContract;
import com.fentarex.cliped.mvp.ui.activity.SchoolDetailActivity;
import com.jess.arms.di.component.AppComponent;

public interface SchoolDetailComponent {
    void inject(SchoolDetailActivity activity);

    interface Builder {
        Builder view(SchoolDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        SchoolDetailComponent build();
    }
}
