package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.EmptyContractM;
import com.fentarex.cliped.mvp.model.CourseHotRootModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CourseHotRootModule {
    @Binds
    abstract EmptyContractM.EmptyModelM bindRootPresenter(CourseHotRootModel model);
}
