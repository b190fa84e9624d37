/*
 * Supplies MyReleaseContract.Model by resolving a MyReleaseModel from its provider and handing it
 * to the held MyReleaseModule's bindMyReleaseContract, which returns it unchanged, then
 * null-checking the result.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MyReleaseContract;
import com.fentarex.cliped.mvp.model.MyReleaseModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMyReleaseContractFactory implements Factory<MyReleaseContract.Model> {
    /**
     * An instance is needed because bindMyReleaseContract is not static on MyReleaseModule.
     */
    private final MyReleaseModule module;
    private final Provider<MyReleaseModel> modelProvider;

    public ProvideMyReleaseContractFactory(MyReleaseModule myReleaseModule, Provider<MyReleaseModel> provider) {
        this.module = myReleaseModule;
        this.modelProvider = provider;
    }

    @Override
    public MyReleaseContract.Model get() {
        return get(this.module, this.modelProvider);
    }

    public static MyReleaseContract.Model get(MyReleaseModule myReleaseModule, Provider<MyReleaseModel> provider) {
        // The model is resolved on each get, so whether it is shared depends on the provider's own
        // scoping.
        return provideMyReleaseContract(myReleaseModule, provider.get());
    }

    public static ProvideMyReleaseContractFactory create(MyReleaseModule myReleaseModule, Provider<MyReleaseModel> provider) {
        return new ProvideMyReleaseContractFactory(myReleaseModule, provider);
    }

    public static MyReleaseContract.Model provideMyReleaseContract(MyReleaseModule myReleaseModule, MyReleaseModel myReleaseModel) {
        // A null model from the provider passes straight through the module method and is caught
        // here as a NullPointerException.
        return Preconditions.checkNotNull(myReleaseModule.bindMyReleaseContract(myReleaseModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
