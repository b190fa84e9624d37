/*
 * Adapts MineModule.provideRxPermissions to the Factory interface: create stores the view
 * provider, get resolves it and passes the view on, and the static methods let callers skip the
 * factory instance.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MineContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds RxPermissions for the mine fragment from the View provider, which is resolved on each
 * get.
 */
public final class ProvideMineRxPermissionsFactory implements Factory<RxPermissions> {
    /**
     * The module method is static, so only the view source is held, not a module instance.
     */
    private final Provider<MineContract.View> viewProvider;

    public ProvideMineRxPermissionsFactory(Provider<MineContract.View> provider) {
        this.viewProvider = provider;
    }

    @Override
    public RxPermissions get() {
        return get(this.viewProvider);
    }

    public static RxPermissions get(Provider<MineContract.View> provider) {
        // provider.get runs before the module call, so a failing view lookup stops here before any
        // RxPermissions is built.
        return provideRxPermissions(provider.get());
    }

    public static ProvideMineRxPermissionsFactory create(Provider<MineContract.View> provider) {
        return new ProvideMineRxPermissionsFactory(provider);
    }

    public static RxPermissions provideRxPermissions(MineContract.View view2) {
        // Null from the module call raises NullPointerException with this message.
        return Preconditions.checkNotNull(MineModule.provideRxPermissions(view2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
