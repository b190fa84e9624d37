/*
 * Dagger module that serves DouCeLocalMusicResourceLibraryModel as
 * ContentListContract.ContentListModel and supplies a fragment-scoped RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ContentListContract;
import com.fentarex.cliped.mvp.model.DouCeLocalMusicResourceLibraryModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * 豆测素材 ： 本地音乐
 */
@Module
public abstract class DouCeLocalMusicModule {

    @Binds
    abstract ContentListContract.ContentListModel provideModel(DouCeLocalMusicResourceLibraryModel model);

    /**
     * Static, so DouCeLocalMusicUtilsFactory calls it without a module instance.
     */
    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }
}
