/*
 * Supplies MyReleaseContract.View by reading the view stored in the held MyReleaseModule, which
 * received it through its constructor.
 */
package com.fentarex.cliped.di.module;

import com.fentarex.cliped.mvp.contract.MyReleaseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMyReleaseViewFactory implements Factory<MyReleaseContract.View> {
    /**
     * The same module instance is read on each get, so every call returns the view passed to that
     * module.
     */
    private final MyReleaseModule module;

    public ProvideMyReleaseViewFactory(MyReleaseModule myReleaseModule) {
        this.module = myReleaseModule;
    }

    @Override
    public MyReleaseContract.View get() {
        return get(this.module);
    }

    public static MyReleaseContract.View get(MyReleaseModule myReleaseModule) {
        return provideMyReleaseView(myReleaseModule);
    }

    public static ProvideMyReleaseViewFactory create(MyReleaseModule myReleaseModule) {
        return new ProvideMyReleaseViewFactory(myReleaseModule);
    }

    public static MyReleaseContract.View provideMyReleaseView(MyReleaseModule myReleaseModule) {
        // If the module was built with a null view, this throws NullPointerException with this
        // message on the first request.
        return Preconditions.checkNotNull(myReleaseModule.provideMyReleaseView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
