/*
 * Assigns six fields of an existing TeacherDetailPresenter from stored providers. injectMembers
 * passes straight to injectFields, which calls get() on each provider once. It then hands each
 * value to a static setter that writes one field. TeacherDetailPresenter_Factory uses the same
 * static setters right after construction, so both paths write the same fields. Two setters write
 * fields whose names differ from the setter's: setClientConfig writes imageLoader, and setUtils
 * writes rxLifecycle.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TeacherDetailPresenter_MembersInjector implements MembersInjector<TeacherDetailPresenter> {
    private final Provider<RxErrorHandler> errorHandler;

    private final Provider<Application> application;

    private final Provider<ImageLoader> clientConfig;

    private final Provider<AppManager> appManager;

    private final Provider<RxSchedulerProvider> utils;

    private final Provider<RecyclerView.Adapter> adapter;

    /**
     * No null checks are made on the providers. A null one fails with a NullPointerException
     * inside injectFields.
     */
    public TeacherDetailPresenter_MembersInjector(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> clientConfig, Provider<AppManager> appManager, Provider<RxSchedulerProvider> utils, Provider<RecyclerView.Adapter> adapter) {
        this.errorHandler = errorHandler;
        this.application = application;
        this.clientConfig = clientConfig;
        this.appManager = appManager;
        this.utils = utils;
        this.adapter = adapter;
    }

    public static MembersInjector<TeacherDetailPresenter> create(Provider<RxErrorHandler> errorHandler, Provider<Application> application, Provider<ImageLoader> clientConfig, Provider<AppManager> appManager, Provider<RxSchedulerProvider> utils, Provider<RecyclerView.Adapter> adapter) {
        return new TeacherDetailPresenter_MembersInjector(errorHandler, application, clientConfig, appManager, utils, adapter);
    }

    @Override
    public void injectMembers( TeacherDetailPresenter instance) {
        // Just forwards, so injectFields alone has the same effect.
        injectFields(instance);
    }

    public void injectFields( TeacherDetailPresenter instance) {
        // The providers are read in this order. If one throws, the fields already written keep
        // their new values and the later ones are untouched.
        setRxErrorHandler(instance, errorHandler.get());
        setApplication(instance, application.get());
        setClientConfig(instance, clientConfig.get());
        setAppManager(instance, appManager.get());
        setUtils(instance, utils.get());
        setAdapter(instance, adapter.get());
    }

    /**
     * The injected handler is stored as is, null included.
     */
    public static void setRxErrorHandler( TeacherDetailPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void setApplication( TeacherDetailPresenter instance, Application application) {
        instance.application = application;
    }

    /**
     * ImageLoader is stored under the field name imageLoader.
     */
    public static void setClientConfig( TeacherDetailPresenter instance, ImageLoader clientConfig) {
        instance.imageLoader = clientConfig;
    }

    public static void setAppManager( TeacherDetailPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }

    /**
     * The RxSchedulerProvider is stored in rxLifecycle, not in a field named after the parameter.
     */
    public static void setUtils( TeacherDetailPresenter instance, RxSchedulerProvider utils) {
        instance.rxLifecycle = utils;
    }

    /**
     * Accepts any adapter through the raw type and stores it without checks.
     */
    public static void setAdapter( TeacherDetailPresenter instance, RecyclerView.Adapter adapter) {
        instance.adapter = adapter;
    }
}
