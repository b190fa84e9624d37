/*
 * Wires the AllTags dependencies. A request for AllTagsContract.TagModel resolves to whatever
 * AllTagsModel instance Dagger can build, so AllTagsModel must itself be injectable.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.AllTagsContract;
import com.fentarex.cliped.mvp.model.AllTagsModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * Binds AllTagsModel as AllTagsContract.TagModel, with one scheduler helper per activity scope.
 */
@Module
public abstract class AllTagsModule {
    @Binds
    abstract AllTagsContract.TagModel bindModel(AllTagsModel model);

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        // AllTagsHelperFactory calls this directly, without any module instance.
        return new RxSchedulerProvider();
    }
}
