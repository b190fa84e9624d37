/*
 * Dagger module that serves DraftModel wherever DraftContract.Model is requested, with no other
 * bindings.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.DraftContract;
import com.fentarex.cliped.mvp.model.DraftModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DraftModule {
    /**
     * Binds DraftModel to DraftContract.Model.
     */
    @Binds
    abstract DraftContract.Model provideModel(DraftModel model);
}
