/*
 * Dagger module that serves DouCeMusicResourceLibraryModel as
 * CategoryListContract.CategoryListModel and supplies a fragment-scoped RxSchedulerProvider.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.CategoryListContract;
import com.fentarex.cliped.mvp.model.DouCeMusicResourceLibraryModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * 豆测素材 ： 图库 音乐
 */
@Module
public abstract class DouCeMusicModule {

    @Binds
    abstract CategoryListContract.CategoryListModel provideModel(DouCeMusicResourceLibraryModel model);

    /**
     * Static, so DouCeMusicUtilsFactory calls it without a module instance.
     */
    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }
}
