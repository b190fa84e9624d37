/*
 * Supplies TeacherDetailPresenter instances through Dagger's Factory interface using eight
 * providers. Two of them are the TeacherDetailContract model and view, which go to the
 * constructor. The other six feed TeacherDetailPresenter_MembersInjector's static setters. Every
 * get() call runs provideInstance, which constructs a new presenter and then assigns errorHandler,
 * application, imageLoader, appManager, rxLifecycle and adapter in that order. newInstance builds
 * a presenter with none of those six fields assigned.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.mvp.contract.TeacherDetailContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TeacherDetailPresenter_Factory implements Factory<TeacherDetailPresenter> {
    private final Provider<TeacherDetailContract.Model> modelProvider;

    private final Provider<TeacherDetailContract.View> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ImageLoader> clientConfigProvider;

    private final Provider<AppManager> appManagerProvider;

    /**
     * Its RxSchedulerProvider goes to setUtils, which stores it in the presenter's rxLifecycle
     * field.
     */
    private final Provider<RxSchedulerProvider> utilsProvider;

    /**
     * Declared with the raw RecyclerView.Adapter type, so the adapter's view-holder type is not
     * checked here.
     */
    private final Provider<RecyclerView.Adapter> adapterProvider;

    /**
     * All eight providers are stored unchecked. A null one throws only when provideInstance calls
     * its get().
     */
    public TeacherDetailPresenter_Factory(Provider<TeacherDetailContract.Model> modelProvider, Provider<TeacherDetailContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider, Provider<RecyclerView.Adapter> adapterProvider) {
      this.modelProvider = modelProvider;
      this.viewProvider = viewProvider;
      this.errorHandlerProvider = errorHandlerProvider;
      this.applicationProvider = applicationProvider;
      this.clientConfigProvider = clientConfigProvider;
      this.appManagerProvider = appManagerProvider;
      this.utilsProvider = utilsProvider;
      this.adapterProvider = adapterProvider;
    }

    @Override
    public TeacherDetailPresenter get() {
      // Every call produces a new presenter, and this factory holds no instance between calls.
      return provideInstance(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider, utilsProvider, adapterProvider);
    }

    public static TeacherDetailPresenter provideInstance(Provider<TeacherDetailContract.Model> modelProvider, Provider<TeacherDetailContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider, Provider<RecyclerView.Adapter> adapterProvider) {
      // The model provider is read before the view provider, since arguments are evaluated left to
      // right. None of the six fields set below exist yet while the constructor runs.
      TeacherDetailPresenter presenter = new TeacherDetailPresenter(modelProvider.get(), viewProvider.get());
      // Each of the six providers is read exactly once, in this order. An exception from any of
      // them discards the presenter and leaves get() by throwing.
      TeacherDetailPresenter_MembersInjector.setRxErrorHandler(presenter, errorHandlerProvider.get());
      TeacherDetailPresenter_MembersInjector.setApplication(presenter, applicationProvider.get());
      // The ImageLoader is written to the imageLoader field.
      TeacherDetailPresenter_MembersInjector.setClientConfig(presenter, clientConfigProvider.get());
      TeacherDetailPresenter_MembersInjector.setAppManager(presenter, appManagerProvider.get());
      TeacherDetailPresenter_MembersInjector.setUtils(presenter, utilsProvider.get());
      // The adapter is assigned last, after the scheduler provider.
      TeacherDetailPresenter_MembersInjector.setAdapter(presenter, adapterProvider.get());
      return presenter;
    }

    /**
     * Static counterpart of the constructor with no extra logic.
     */
    public static TeacherDetailPresenter_Factory create(Provider<TeacherDetailContract.Model> modelProvider, Provider<TeacherDetailContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ImageLoader> clientConfigProvider, Provider<AppManager> appManagerProvider, Provider<RxSchedulerProvider> utilsProvider, Provider<RecyclerView.Adapter> adapterProvider) {
      return new TeacherDetailPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, clientConfigProvider, appManagerProvider, utilsProvider, adapterProvider);
    }

    /**
     * Only the constructor runs, so the error handler, Application, ImageLoader, AppManager,
     * scheduler provider and adapter are all left as the constructor leaves them.
     */
    public static TeacherDetailPresenter newInstance( TeacherDetailContract.Model model, TeacherDetailContract.View view) {
      return new TeacherDetailPresenter(model, view);
    }
}
