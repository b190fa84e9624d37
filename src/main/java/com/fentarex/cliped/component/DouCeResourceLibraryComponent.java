/*
 * Declares an activity-scoped component for DouCeResourceLibraryActivity: the builder binds a
 * TopBarView and takes the AppComponent dependency, and inject fills the activity using
 * DouCeResourceModule.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeResourceModule;
import com.fentarex.cliped.mvp.contract.TopBarContract;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(
        modules = DouCeResourceModule.class,
        dependencies = AppComponent.class
)
public interface DouCeResourceLibraryComponent {
    void inject(DouCeResourceLibraryActivity douCeResourceLibraryActivity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setModule(TopBarContract.TopBarView topBarView);

        /**
         * Required: build() fails without it, since AppComponent is a declared dependency.
         */
        Builder setAppComponent(AppComponent appComponent);

        DouCeResourceLibraryComponent build();
    }
}
