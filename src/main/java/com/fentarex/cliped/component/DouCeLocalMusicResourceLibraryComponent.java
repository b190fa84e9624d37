package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeLocalMusicModule;
import com.fentarex.cliped.mvp.contract.ContentListContract;
import com.fentarex.cliped.mvp.ui.fragment.DouCeLocalMusicResourceLibraryFragment;
import com.jess.arms.a.a.a_2;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 本地音乐
 */
@com.jess.arms.a.c.b_2
@Component(modules = DouCeLocalMusicModule.class, dependencies = a_2.class)
public interface DouCeLocalMusicResourceLibraryComponent {
    void inject(DouCeLocalMusicResourceLibraryFragment fragment);


    /**
     * The ContentListView passed to setModule is bound as an instance. Skipping it or
     * setAppComponent makes build() throw IllegalStateException.
     */
    @Component.Builder
    interface Builder {

        DouCeLocalMusicResourceLibraryComponent build();

        @BindsInstance
        Builder setModule(ContentListContract.ContentListView contentListView);

        Builder setAppComponent(a_2 appComponent);
    }
}
