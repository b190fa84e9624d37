package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeMusicModule;
import com.fentarex.cliped.mvp.contract.CategoryListContract;
import com.fentarex.cliped.mvp.ui.fragment.DouCeCloundMusicResourceLibraryFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 在线云音乐
 */
@com.jess.arms.di.scope.FragmentScope
@Component(modules = DouCeMusicModule.class, dependencies = AppComponent.class)
public interface DouCeCloundMusicResourceLibraryComponent {
    void inject(DouCeCloundMusicResourceLibraryFragment fragment);


    /**
     * setModule binds the CategoryListView for injection. build() requires both it and the AppComponent
     * dependency from setAppComponent to be set.
     */
    @Component.Builder
    interface Builder {

        DouCeCloundMusicResourceLibraryComponent build();

        @BindsInstance
        Builder setModule(CategoryListContract.CategoryListView categoryListView);

        Builder setAppComponent(AppComponent appComponent);
    }
}
