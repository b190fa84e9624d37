package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeMusicModule;
import com.fentarex.cliped.mvp.contract.CategoryListContract;
import com.fentarex.cliped.mvp.ui.fragment.DouCeCloundMusicResourceLibraryFragment;
import com.jess.arms.a.a.a_2;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 在线云音乐
 */
@com.jess.arms.a.c.b_2
@Component(modules = DouCeMusicModule.class, dependencies = a_2.class)
public interface DouCeCloundMusicResourceLibraryComponent {
    void inject(DouCeCloundMusicResourceLibraryFragment fragment);


    /**
     * setModule binds the CategoryListView for injection. build() requires both it and the a_2
     * dependency from setAppComponent to be set.
     */
    @Component.Builder
    interface Builder {

        DouCeCloundMusicResourceLibraryComponent build();

        @BindsInstance
        Builder setModule(CategoryListContract.CategoryListView categoryListView);

        Builder setAppComponent(a_2 appComponent);
    }
}
