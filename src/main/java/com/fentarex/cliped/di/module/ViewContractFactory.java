/*
 * Supplies a BaseContract.BaseView by calling provideView() on the AddTextModule kept in the
 * component field. get() reaches it through getView(), provideView() and proxyProvideView(). The
 * factory adds no caching, so each get() asks the module again.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.BaseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewContractFactory implements Factory<BaseContract.BaseView> {
    private final AddTextModule component;

    @Override
    public BaseContract.BaseView get() {
        return getView();
    }

    public ViewContractFactory(AddTextModule addTextModule) {
        this.component = addTextModule;
    }

    public BaseContract.BaseView getView() {
        return provideView(this.component);
    }

    public static BaseContract.BaseView provideView(AddTextModule addTextModule) {
        return proxyProvideView(addTextModule);
    }

    public static ViewContractFactory create(AddTextModule addTextModule) {
        return new ViewContractFactory(addTextModule);
    }

    public static BaseContract.BaseView proxyProvideView(AddTextModule addTextModule) {
        // A null from addTextModule.provideView() throws NullPointerException with this message.
        return Preconditions.checkNotNull(addTextModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
