package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.EmptyContractZ;
import com.fentarex.cliped.mvp.model.IntegralTaskModel;

import dagger.Binds;
import dagger.Module;

/**
 * Only maps EmptyContractZ.EmptyModelZ to IntegralTaskModel and provides nothing else.
 */
@Module
public abstract class IntegralTaskModule {
    @Binds
    abstract EmptyContractZ.EmptyModelZ bindIntegralTaskContract(IntegralTaskModel integralTaskModel);
}
