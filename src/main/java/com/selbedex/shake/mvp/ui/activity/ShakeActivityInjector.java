/*
 * Dagger members injector for the shake activity. Each injectMembers call takes a presenter from
 * the provider and hands it to the activity through ActivityPresenterInjector.setPresenter, so the
 * activity gets its presenter without field injection.
 */
package com.selbedex.shake.mvp.ui.activity;

import com.selbedex.shake.mvp.presenter.ShakeActivityPresenter;
import com.fentarex.cliped.basic.basicui.ActivityPresenterInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShakeActivityInjector implements MembersInjector<ShakeActivityActivity> {
    private final Provider<ShakeActivityPresenter> presenterProvider;

    public ShakeActivityInjector(Provider<ShakeActivityPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ShakeActivityActivity> create(Provider<ShakeActivityPresenter> presenterProvider) {
        return new ShakeActivityInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ShakeActivityActivity instance) {
        ActivityPresenterInjector.setPresenter(instance, presenterProvider.get());
    }
}
