package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeResourceModule;
import com.fentarex.cliped.mvp.contract.TopBarContract;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.jess.arms.a.a.a_2;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.a.c.a_2
@Component(
        modules = DouCeResourceModule.class,
        dependencies = a_2.class
)
public interface DouCeResourceLibraryComponent {
    void inject(DouCeResourceLibraryActivity douCeResourceLibraryActivity);

    /**
     * setModule binds the TopBarView as an instance. build() fails unless both it and
     * setAppComponent were called.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setModule(TopBarContract.TopBarView topBarView);

        Builder setAppComponent(a_2 appComponent);

        DouCeResourceLibraryComponent build();
    }
}
