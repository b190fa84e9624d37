/*
 * Injection contract for CourseHotRootActivity. Its Builder takes a CourseHotRootContract.View
 * through view() and the AppComponent before build().
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.CourseHotRootContract;
import com.fentarex.cliped.mvp.ui.activity.CourseHotRootActivity;
import com.jess.arms.di.component.AppComponent;

public interface CourseHotRootComponent {
    void inject(CourseHotRootActivity activity);

    interface Builder {
        Builder view(CourseHotRootContract.View view);

        Builder appComponent(AppComponent appComponent);

        CourseHotRootComponent build();
    }
}
