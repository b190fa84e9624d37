/*
 * Supplies the SettingsContract.SettingsView held by an AddWeChatServiceModule. get() goes through
 * getView(), provideView() and proxyProvideView() to the module's getView(). Nothing is cached
 * here, and each call reads the module's field again.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddWeChatServiceViewFactory implements Factory<SettingsContract.SettingsView> {
    private final AddWeChatServiceModule module;

    @Override
    public SettingsContract.SettingsView get() {
        return getView();
    }

    public AddWeChatServiceViewFactory(AddWeChatServiceModule addWeChatServiceModule) {
        this.module = addWeChatServiceModule;
    }

    public SettingsContract.SettingsView getView() {
        return provideView(this.module);
    }

    public static SettingsContract.SettingsView provideView(AddWeChatServiceModule addWeChatServiceModule) {
        return proxyProvideView(addWeChatServiceModule);
    }

    public static AddWeChatServiceViewFactory create(AddWeChatServiceModule addWeChatServiceModule) {
        return new AddWeChatServiceViewFactory(addWeChatServiceModule);
    }

    public static SettingsContract.SettingsView proxyProvideView(AddWeChatServiceModule addWeChatServiceModule) {
        // The module returns the view given to its constructor. A module built with null throws
        // NullPointerException here on the first lookup.
        return Preconditions.checkNotNull(addWeChatServiceModule.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
