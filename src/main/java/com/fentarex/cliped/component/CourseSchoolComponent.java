/*
 * Declares the fragment-scoped injector for CourseSchoolFragment, built from CourseSchoolModule
 * and the objects an AppComponent exposes.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.CourseSchoolModule;
import com.fentarex.cliped.mvp.contract.CourseSchoolContract;
import com.fentarex.cliped.mvp.ui.fragment.CourseSchoolFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = CourseSchoolModule.class, dependencies = AppComponent.class)
public interface CourseSchoolComponent {

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so the object passed to setView is what gets injected;
         * the AppComponent is supplied as a component dependency.
         */
        @BindsInstance
        Builder setView(CourseSchoolContract.SchoolView view);

        Builder setAppComponent(AppComponent appComponent);

        CourseSchoolComponent build();
    }

    void inject(CourseSchoolFragment fragment);
}
