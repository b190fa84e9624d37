/*
 * Supplies the SettingsContract.SettingsModel binding. get() pulls an AddWeChatServiceModel from
 * modelProvider and passes it to the module's provideModel(), which returns it unchanged as the
 * interface type. The module and provider are fixed at construction, and each create() call makes
 * a new factory.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.SettingsContract;
import com.fentarex.cliped.mvp.model.AddWeChatServiceModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddWeChatServicePresenterFactory implements Factory<SettingsContract.SettingsModel> {
    /**
     * Must be non-null, since get() calls provideModel() on it.
     */
    private final AddWeChatServiceModule module;
    /**
     * Asked once per get(), so whether callers share one model depends on this provider.
     */
    private final Provider<AddWeChatServiceModel> modelProvider;

    @Override
    public SettingsContract.SettingsModel get() {
        return getPresenter();
    }

    public AddWeChatServicePresenterFactory(AddWeChatServiceModule addWeChatServiceModule, Provider<AddWeChatServiceModel> provider) {
        this.module = addWeChatServiceModule;
        this.modelProvider = provider;
    }

    public SettingsContract.SettingsModel getPresenter() {
        return providePresenter(this.module, this.modelProvider);
    }

    public static SettingsContract.SettingsModel providePresenter(AddWeChatServiceModule addWeChatServiceModule, Provider<AddWeChatServiceModel> modelProvider) {
        return proxyProvidePresenter(addWeChatServiceModule, modelProvider.get());
    }

    public static AddWeChatServicePresenterFactory create(AddWeChatServiceModule addWeChatServiceModule, Provider<AddWeChatServiceModel> provider) {
        return new AddWeChatServicePresenterFactory(addWeChatServiceModule, provider);
    }

    public static SettingsContract.SettingsModel proxyProvidePresenter(AddWeChatServiceModule addWeChatServiceModule, AddWeChatServiceModel addWeChatServiceModel) {
        // The module returns its argument, so this check fails only when modelProvider yielded
        // null.
        return Preconditions.checkNotNull(addWeChatServiceModule.provideModel(addWeChatServiceModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
