package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.EmptyContractT;
import com.fentarex.cliped.mvp.model.DouCeVideoPreviewModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DouCeVideoPreviewModule {
    /**
     * Binds DouCeVideoPreviewModel to EmptyContractT.EmptyModelT.
     */
    @Binds
    abstract EmptyContractT.EmptyModelT provideModel(DouCeVideoPreviewModel model);
}
