/*
 * Dagger members injector that fills BaseActivity's presenter field: injectMembers calls
 * injectPresenter, which takes one presenter from the provider and passes it to setPresenter for
 * the assignment.
 */
package com.fentarex.cliped.basic.basicui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityPresenterInjector<P extends com.jess.arms.mvp.IPresenter> implements MembersInjector<BaseActivity<P>> {
	private final Provider<P> presenterProvider;

	public ActivityPresenterInjector(Provider<P> presenterProvider) {

		this.presenterProvider = presenterProvider;
	}

	public static <P extends com.jess.arms.mvp.IPresenter> MembersInjector<BaseActivity<P>> create(Provider<P> presenterProvider) {
		return new ActivityPresenterInjector<P>(presenterProvider);
	}

	@Override
	public void injectMembers(BaseActivity<P> instance) {
		injectPresenter(instance);
	}

	public void injectPresenter(BaseActivity<P> instance) {
		// Each injection asks the provider again, so whether activities share a presenter depends
		// on how the provider is scoped.
		setPresenter(instance, presenterProvider.get());
	}

	public static <P extends com.jess.arms.mvp.IPresenter> void setPresenter(BaseActivity<P> instance, P presenter) {
		instance.mPresenter = presenter;
	}
}
