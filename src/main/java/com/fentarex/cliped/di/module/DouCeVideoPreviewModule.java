/*
 * Dagger module for the video preview screen whose only binding exposes DouCeVideoPreviewModel as
 * DouCeVideoPreviewContract.Model.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.DouCeVideoPreviewContract;
import com.fentarex.cliped.mvp.model.DouCeVideoPreviewModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DouCeVideoPreviewModule {
    /**
     * Binds DouCeVideoPreviewModel to DouCeVideoPreviewContract.Model.
     */
    @Binds
    abstract DouCeVideoPreviewContract.Model provideModel(DouCeVideoPreviewModel model);
}
