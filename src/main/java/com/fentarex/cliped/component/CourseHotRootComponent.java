package com.fentarex.cliped.component;

import com.fentarex.cliped.mvp.contract.EmptyContractM;
import com.fentarex.cliped.mvp.ui.activity.CourseHotRootActivity;
import com.jess.arms.di.component.AppComponent;

public interface CourseHotRootComponent {
    void inject(CourseHotRootActivity activity);

    interface Builder {
        Builder view(EmptyContractM.EmptyViewM view);

        Builder appComponent(AppComponent appComponent);

        CourseHotRootComponent build();
    }
}
