/*
 * Declares a fragment-scoped component for DouCeMusicSearchResourceLibraryFragment: the builder
 * binds a RankListView and takes the AppComponent dependency, and inject fills the fragment from
 * those plus DouCeCloudSearchModule.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeCloudSearchModule;
import com.fentarex.cliped.mvp.contract.RankListContract;
import com.fentarex.cliped.mvp.ui.fragment.DouCeMusicSearchResourceLibraryFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.FragmentScope
@Component(modules = DouCeCloudSearchModule.class, dependencies = AppComponent.class)
public interface DouCeMusicSearchResourceLibraryComponent {
    void inject(DouCeMusicSearchResourceLibraryFragment fragment);


    @Component.Builder
    interface Builder {

        DouCeMusicSearchResourceLibraryComponent build();

        /**
         * The bound view is non-nullable and must be supplied before build().
         */
        @BindsInstance
        Builder setModule(RankListContract.RankListView rankListView);

        Builder setAppComponent(AppComponent appComponent);
    }
}
