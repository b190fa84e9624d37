/*
 * Injection contract for CourseFragment. Its Builder takes a
 * SchoolVideoPageContract.SchoolVideoView through view() and the AppComponent before build().
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.SchoolVideoPageContract;
import com.fentarex.cliped.mvp.ui.fragment.CourseFragment;
import com.jess.arms.di.component.AppComponent;

public interface CourseFragmentComponent {
    void inject(CourseFragment fragment);

    interface Builder {
        Builder view(SchoolVideoPageContract.SchoolVideoView view);

        Builder appComponent(AppComponent appComponent);

        CourseFragmentComponent build();
    }
}
