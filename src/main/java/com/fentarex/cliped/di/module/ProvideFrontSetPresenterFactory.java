/*
 * Supplies ResourceContract.ResourceView by asking the held FrontSetModule instance for
 * provideView() and null-checking the result. The factory caches nothing, so each get calls the
 * module again.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.ResourceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFrontSetPresenterFactory implements Factory<ResourceContract.ResourceView> {
    private final FrontSetModule module;

    public ProvideFrontSetPresenterFactory(FrontSetModule frontSetModule) {
        this.module = frontSetModule;
    }

    @Override
    public ResourceContract.ResourceView get() {
        return get(this.module);
    }

    public static ResourceContract.ResourceView get(FrontSetModule frontSetModule) {
        return provideFrontSetPresenter(frontSetModule);
    }

    public static ProvideFrontSetPresenterFactory create(FrontSetModule frontSetModule) {
        return new ProvideFrontSetPresenterFactory(frontSetModule);
    }

    public static ResourceContract.ResourceView provideFrontSetPresenter(FrontSetModule frontSetModule) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if
        // provideView returns null, so a missing value fails here rather than later.
        return Preconditions.checkNotNull(frontSetModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
