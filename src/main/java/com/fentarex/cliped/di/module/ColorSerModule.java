package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ColorSerContract;
import com.fentarex.cliped.mvp.model.ColorSerModel;
import com.jess.arms.a.c.b_2;

import dagger.Module;
import dagger.Provides;

/**
 * Returns the View given to the constructor and the ColorSerModel it is passed.
 */
@Module
public class ColorSerModule {
    private ColorSerContract.View view;

    public ColorSerModule(ColorSerContract.View view) {
        this.view = view;
    }

    @b_2
    @Provides
    ColorSerContract.View provideView() {
        return view;
    }

    @b_2
    @Provides
    ColorSerContract.Model providePresenter(ColorSerModel model) {
        return model;
    }
}
