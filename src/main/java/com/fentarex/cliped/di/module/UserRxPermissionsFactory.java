/*
 * Supplies RxPermissions. get() reads a UserInfoContract.UserInfoView from viewProvider and passes
 * it to UserModule.provideRxPermissions(), which constructs RxPermissions from the view's
 * getContext(). The factory keeps only the provider, so each get() reads the view afresh and
 * builds a new RxPermissions.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.UserInfoContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserRxPermissionsFactory implements Factory<RxPermissions> {
    private final Provider<UserInfoContract.UserInfoView> viewProvider;

    @Override
    public RxPermissions get() {
        return getRxPermissions();
    }

    public UserRxPermissionsFactory(Provider<UserInfoContract.UserInfoView> provider) {
        this.viewProvider = provider;
    }

    public RxPermissions getRxPermissions() {
        return provideRxPermissions(this.viewProvider);
    }

    public static RxPermissions provideRxPermissions(Provider<UserInfoContract.UserInfoView> viewProvider) {
        return proxyProvideRxPermissions(viewProvider.get());
    }

    public static UserRxPermissionsFactory create(Provider<UserInfoContract.UserInfoView> provider) {
        return new UserRxPermissionsFactory(provider);
    }

    public static RxPermissions proxyProvideRxPermissions(UserInfoContract.UserInfoView view) {
        // A null view makes the module's getContext() call throw before this check runs.
        return Preconditions.checkNotNull(UserModule.provideRxPermissions(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}
