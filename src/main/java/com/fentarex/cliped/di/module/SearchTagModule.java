/*
 * Abstract Dagger module for a fragment-scoped tag-search graph. It provides an
 * RxSchedulerProvider and binds SearchTagModel as TagSearchContract.Model.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.TagSearchContract;
import com.fentarex.cliped.mvp.model.SearchTagModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class SearchTagModule {

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }

    /**
     * Declaration only: Dagger reads the signature to alias the types.
     */
    @Binds
    abstract TagSearchContract.Model bindPresenter(SearchTagModel model);
}
