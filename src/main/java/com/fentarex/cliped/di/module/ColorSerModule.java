/*
 * Dagger module for a fragment-scoped ColorSer screen. It provides the view passed to its
 * constructor as ColorSerContract.View and exposes the injected ColorSerModel as
 * ColorSerContract.Model.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ColorSerContract;
import com.fentarex.cliped.mvp.model.ColorSerModel;
import com.jess.arms.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ColorSerModule {
    private ColorSerContract.View view;

    public ColorSerModule(ColorSerContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    ColorSerContract.View provideView() {
        return view;
    }

    @FragmentScope
    @Provides
    ColorSerContract.Model providePresenter(ColorSerModel model) {
        return model;
    }
}
