/*
 * Declares a fragment-scoped component for DouCeLocalMusicResourceLibraryFragment: its builder
 * binds a ContentListView instance and takes the AppComponent dependency, and build() yields the
 * component whose inject fills the fragment using DouCeLocalMusicModule.
 */
package com.fentarex.cliped.component;

import com.fentarex.cliped.di.module.DouCeLocalMusicModule;
import com.fentarex.cliped.mvp.contract.ContentListContract;
import com.fentarex.cliped.mvp.ui.fragment.DouCeLocalMusicResourceLibraryFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.BindsInstance;
import dagger.Component;

/**
 * 本地音乐
 */
@com.jess.arms.di.scope.FragmentScope
@Component(modules = DouCeLocalMusicModule.class, dependencies = AppComponent.class)
public interface DouCeLocalMusicResourceLibraryComponent {
    void inject(DouCeLocalMusicResourceLibraryFragment fragment);


    @Component.Builder
    interface Builder {

        DouCeLocalMusicResourceLibraryComponent build();

        @BindsInstance
        Builder setModule(ContentListContract.ContentListView contentListView);

        /**
         * build() fails if this was never called, because AppComponent is a declared dependency.
         */
        Builder setAppComponent(AppComponent appComponent);
    }
}
