/*
 * Dagger module that holds a SettingsView handed in at construction and exposes it. It binds
 * AddWeChatServiceModel as the SettingsModel and builds an RxSchedulerProvider, each under
 * ActivityScope.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SettingsContract;
import com.fentarex.cliped.mvp.model.AddWeChatServiceModel;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AddWeChatServiceModule {
    private SettingsContract.SettingsView view;

    /**
     * This constructor is the only source of the view binding. A null view later fails the
     * non-null check in AddWeChatServiceViewFactory.
     */
    public AddWeChatServiceModule(SettingsContract.SettingsView settingsView) {
        this.view = settingsView;
    }

    @ActivityScope
    @Provides
    SettingsContract.SettingsView getView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    SettingsContract.SettingsModel provideModel(AddWeChatServiceModel addWeChatServiceModel) {
        return addWeChatServiceModel;
    }

    @ActivityScope
    @Provides
    static RxSchedulerProvider provideHelper() {
        return new RxSchedulerProvider();
    }
}
