/*
 * Fills four dependencies into a MyReleasePresenter that already exists, by writing its fields
 * directly. The instance holds one Provider per dependency and asks none of them for a value until
 * injection runs. injectMembers casts its argument and passes it to injectFields, which takes one
 * value from each Provider and hands it to the matching static setter. Each static setter can also
 * be called on its own to assign a single field without any Provider.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MyReleasePresenterInjector
        implements MembersInjector {
    private final Provider<RxErrorHandler> errorHandler;
    private final Provider<Application> application;
    private final Provider<ImageLoader> repositoryManager;
    private final Provider<AppManager> appManager;

    /**
     * MembersInjector is implemented as a raw type, so this method takes Object; any argument that
     * is not a MyReleasePresenter fails the cast with a ClassCastException.
     */
    @Override
    public void injectMembers(Object instance) {
        injectFields((MyReleasePresenter) instance);
    }

    public MyReleasePresenterInjector(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.appManager = appManager;
    }

    /**
     * Returns a new injector for each call and only stores the Providers, so none of them is
     * called here.
     */
    public static MembersInjector<MyReleasePresenter> create(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> repositoryManager, Provider<AppManager> appManager) {
        return new MyReleasePresenterInjector(errorHandler, application, repositoryManager, appManager);
    }


    /**
     * Fields are filled in a fixed order: error handler, application, image loader, app manager.
     * If a Provider throws partway, the fields set before it keep their new values and the later
     * ones are left untouched.
     */
    public void injectFields(MyReleasePresenter instance) {
        setErrorHandler(instance, errorHandler.get());
        setApplication(instance, application.get());
        setRepositoryManager(instance, repositoryManager.get());
        setAppManager(instance, appManager.get());
    }

    public static void setErrorHandler(MyReleasePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication(MyReleasePresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * The value is stored in imageLoader, not in a field named after this setter.
     */
    public static void setRepositoryManager(MyReleasePresenter instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void setAppManager(MyReleasePresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}
