/*
 * Binds IntegralTaskModel as IntegralTaskContract.Model, so a request for the interface gets the
 * injected model class.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.IntegralTaskContract;
import com.fentarex.cliped.mvp.model.IntegralTaskModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class IntegralTaskModule {
    @Binds
    abstract IntegralTaskContract.Model bindIntegralTaskContract(IntegralTaskModel integralTaskModel);
}
