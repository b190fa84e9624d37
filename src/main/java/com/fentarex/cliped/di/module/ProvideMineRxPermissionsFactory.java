package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MineContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds RxPermissions for the mine fragment from the View2 provider, which is resolved on each
 * get.
 */
public final class ProvideMineRxPermissionsFactory implements Factory<RxPermissions> {
    private final Provider<MineContract.View2> viewProvider;

    public ProvideMineRxPermissionsFactory(Provider<MineContract.View2> provider) {
        this.viewProvider = provider;
    }

    @Override
    public RxPermissions get() {
        return get(this.viewProvider);
    }

    public static RxPermissions get(Provider<MineContract.View2> provider) {
        // Each get creates a new RxPermissions. This factory caches nothing, so reuse depends on
        // the @FragmentScope binding.
        return provideRxPermissions(provider.get());
    }

    public static ProvideMineRxPermissionsFactory create(Provider<MineContract.View2> provider) {
        return new ProvideMineRxPermissionsFactory(provider);
    }

    public static RxPermissions provideRxPermissions(MineContract.View2 view2) {
        // A null result throws NullPointerException.
        return Preconditions.checkNotNull(MineModule.provideRxPermissions(view2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
