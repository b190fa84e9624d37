package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.EmptyContractG;
import com.fentarex.cliped.mvp.model.ColorSerModel;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Returns the View given to the constructor and the ColorSerModel it is passed.
 */
@Module
public class ColorSerModule {
    private EmptyContractG.EmptyViewG view;

    public ColorSerModule(EmptyContractG.EmptyViewG view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    EmptyContractG.EmptyViewG provideView() {
        return view;
    }

    @FragmentScope
    @Provides
    EmptyContractG.EmptyModelG providePresenter(ColorSerModel model) {
        return model;
    }
}
