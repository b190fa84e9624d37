/*
 * Supplies ResourceContract.ResourceModel by resolving a FrontSetModel from its provider, passing
 * it to the held module's provideModel and null-checking the result. Each get resolves the
 * provider again, so whether the model is shared depends on how that provider is scoped.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ResourceContract;
import com.fentarex.cliped.mvp.model.FrontSetModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFrontSetViewFactory implements Factory<ResourceContract.ResourceModel> {
    private final FrontSetModule module;
    /**
     * Held as a Provider rather than a model, so the FrontSetModel is only resolved when get runs.
     */
    private final Provider<FrontSetModel> modelProvider;

    public ProvideFrontSetViewFactory(FrontSetModule frontSetModule, Provider<FrontSetModel> provider) {
        this.module = frontSetModule;
        this.modelProvider = provider;
    }

    @Override
    public ResourceContract.ResourceModel get() {
        return get(this.module, this.modelProvider);
    }

    public static ResourceContract.ResourceModel get(FrontSetModule frontSetModule, Provider<FrontSetModel> provider) {
        return provideFrontSetView(frontSetModule, provider.get());
    }

    public static ProvideFrontSetViewFactory create(FrontSetModule frontSetModule, Provider<FrontSetModel> provider) {
        return new ProvideFrontSetViewFactory(frontSetModule, provider);
    }

    public static ResourceContract.ResourceModel provideFrontSetView(FrontSetModule frontSetModule, FrontSetModel frontSetModel) {
        // A null from provideModel raises NullPointerException with this message.
        return Preconditions.checkNotNull(frontSetModule.provideModel(frontSetModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
