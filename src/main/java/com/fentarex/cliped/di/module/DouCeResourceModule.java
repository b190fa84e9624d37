/*
 * Dagger module that serves DouCeResourceLibraryModel wherever TopBarContract.TopBarModel is
 * requested.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.TopBarContract;
import com.fentarex.cliped.mvp.model.DouCeResourceLibraryModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DouCeResourceModule {

    @Binds
    abstract TopBarContract.TopBarModel provideModel(DouCeResourceLibraryModel model);
}
