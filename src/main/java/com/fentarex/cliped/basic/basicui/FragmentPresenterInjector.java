/*
 * Dagger members injector that fills BaseFragment's presenter field: injectMembers calls
 * injectPresenter, which takes one presenter from the provider and passes it to setPresenter for
 * the assignment.
 */
package com.fentarex.cliped.basic.basicui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentPresenterInjector<P extends com.jess.arms.mvp.IPresenter> implements MembersInjector<BaseFragment<P>> {
	private final Provider<P> presenterProvider;

	public FragmentPresenterInjector(Provider<P> presenterProvider) {

		this.presenterProvider = presenterProvider;
	}

	public static <P extends com.jess.arms.mvp.IPresenter> MembersInjector<BaseFragment<P>> create(Provider<P> presenterProvider) {
		return new FragmentPresenterInjector<P>(presenterProvider);
	}

	@Override
	public void injectMembers(BaseFragment<P> instance) {
		injectPresenter(instance);
	}

	public void injectPresenter(BaseFragment<P> instance) {
		setPresenter(instance, presenterProvider.get());
	}

	public static <P extends com.jess.arms.mvp.IPresenter> void setPresenter(BaseFragment<P> instance, P presenter) {
		// The assignment relies on package access to the protected field, so this class must stay
		// in BaseFragment's package.
		instance.presenter = presenter;
	}
}
