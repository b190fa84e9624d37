/*
 * Adapts MainModule.provideRxPermissions to the Factory interface: create keeps the view provider,
 * get resolves it, and the static helpers accept either the provider or a view directly.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MainContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds RxPermissions for the main screen from the View provider, which is resolved on each get.
 */
public final class ProvideRxPermissionsFactory implements Factory<RxPermissions> {
    /**
     * Only the view source is stored because the module method is static.
     */
    private final Provider<MainContract.View> viewProvider;

    public ProvideRxPermissionsFactory(Provider<MainContract.View> provider) {
        this.viewProvider = provider;
    }

    @Override
    public RxPermissions get() {
        return get(this.viewProvider);
    }

    public static RxPermissions get(Provider<MainContract.View> provider) {
        // The view is resolved before the module call, so a failing lookup stops here before any
        // RxPermissions is built.
        return provideRxPermissions(provider.get());
    }

    public static ProvideRxPermissionsFactory create(Provider<MainContract.View> provider) {
        return new ProvideRxPermissionsFactory(provider);
    }

    public static RxPermissions provideRxPermissions(MainContract.View view2) {
        // A null from the module call raises NullPointerException with this message.
        return Preconditions.checkNotNull(MainModule.provideRxPermissions(view2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
