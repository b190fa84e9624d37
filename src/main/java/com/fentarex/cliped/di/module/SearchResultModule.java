/*
 * Abstract Dagger module for a fragment-scoped search-result graph. It provides an
 * RxSchedulerProvider and aliases SearchResultModel to HomeWaterFallContract.Model.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.HomeWaterFallContract;
import com.fentarex.cliped.mvp.model.SearchResultModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class SearchResultModule {

    @FragmentScope
    @Provides
    static RxSchedulerProvider provideUtils() {
        return new RxSchedulerProvider();
    }

    @Binds
    abstract HomeWaterFallContract.Model bindPresenter(SearchResultModel model);
}
