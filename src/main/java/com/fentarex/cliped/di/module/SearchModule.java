/*
 * Abstract Dagger module for the search activity. It provides an activity-scoped
 * RxSchedulerProvider and binds SearchModel as EmptyContract.Model through @Binds.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.EmptyContract;
import com.fentarex.cliped.mvp.model.SearchModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class SearchModule {

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }

    /**
     * Dagger substitutes SearchModel wherever EmptyContract.Model is requested; the abstract
     * method is never called.
     */
    @Binds
    abstract EmptyContract.Model bindPresenter(SearchModel model);
}
