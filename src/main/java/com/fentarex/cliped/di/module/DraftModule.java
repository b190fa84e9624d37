package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.EmptyContractV;
import com.fentarex.cliped.mvp.model.DraftModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DraftModule {
    /**
     * Binds DraftModel to EmptyContractV.EmptyModelV.
     */
    @Binds
    abstract EmptyContractV.EmptyModelV provideModel(DraftModel model);
}
