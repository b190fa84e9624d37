/*
 * Injection contract for CourseHotFragment. Its Builder takes a CourseContract.CourseView through
 * view() and the AppComponent before build().
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.CourseContract;
import com.fentarex.cliped.mvp.ui.fragment.CourseHotFragment;
import com.jess.arms.di.component.AppComponent;

public interface CourseHotFragmentComponent {
    void inject(CourseHotFragment fragment);

    interface Builder {
        Builder view(CourseContract.CourseView view);

        Builder appComponent(AppComponent appComponent);

        CourseHotFragmentComponent build();
    }
}
