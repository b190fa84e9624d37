/*
 * Writes seven dependencies into an existing GoldCoinRecordPresenter. An instance keeps a Provider
 * for each one, and injectMembers forwards to injectFields, which resolves them one at a time.
 * Each value goes to a static setter that assigns one presenter field.
 * GoldCoinRecordPresenterFactory reuses these static setters after calling the constructor, so
 * both paths share field names and order: errorHandler, application, imageLoader, appManager,
 * adapter, commonHelper, coinBeans.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.GoldCoinBean;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoldCoinRecordPresenterMembersInjector implements MembersInjector<GoldCoinRecordPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<RxSchedulerProvider> userUtilsProvider;

  private final Provider<List<GoldCoinBean>> goldCoinsProvider;

  public GoldCoinRecordPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RxSchedulerProvider> userUtilsProvider,
      Provider<List<GoldCoinBean>> goldCoinsProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterProvider = adapterProvider;
    this.userUtilsProvider = userUtilsProvider;
    this.goldCoinsProvider = goldCoinsProvider;
  }

  /**
   * Returns a new injector on each call; it holds only the providers and never a presenter.
   */
  public static MembersInjector<GoldCoinRecordPresenter> create(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> httpConfigProvider,
      Provider<AppManager> appManagerProvider, Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RxSchedulerProvider> userUtilsProvider,
      Provider<List<GoldCoinBean>> goldCoinsProvider) {
    return new GoldCoinRecordPresenterMembersInjector(errorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, adapterProvider, userUtilsProvider, goldCoinsProvider);
  }

  /**
   * Entry point Dagger uses for field injection; repeating it on one presenter replaces all seven
   * fields.
   */
  @Override
  public void injectMembers(GoldCoinRecordPresenter instance) {
    injectFields(instance);
  }

  /**
   * Each provider is asked exactly once per call, in a fixed order; a provider that throws stops
   * the sequence, leaving earlier fields set and later ones untouched.
   */
  public void injectFields(GoldCoinRecordPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectHttpConfig(instance, httpConfigProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectUserUtils(instance, userUtilsProvider.get());
    injectGoldCoins(instance, goldCoinsProvider.get());
  }

  /**
   * Plain field assignment, so the presenter's fields must not be private; a null is stored
   * without complaint.
   */
  public static void injectErrorHandler(GoldCoinRecordPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  /**
   * Stores the Application as given; a second call replaces the earlier value.
   */
  public static void injectApplication(GoldCoinRecordPresenter instance,
      Application application) {
    instance.application = application;
  }

  /**
   * The ImageLoader, received under the parameter name cache, is stored in imageLoader.
   */
  public static void injectHttpConfig(GoldCoinRecordPresenter instance, ImageLoader cache) {
    instance.imageLoader = cache;
  }

  public static void injectAppManager(GoldCoinRecordPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The adapter is stored under the raw RecyclerView.Adapter type, so no item type is checked
   * here.
   */
  public static void injectAdapter(GoldCoinRecordPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * The RxSchedulerProvider parameter, named commonHelper, goes into the field of the same name.
   */
  public static void injectUserUtils(GoldCoinRecordPresenter instance,
      RxSchedulerProvider commonHelper) {
    instance.commonHelper = commonHelper;
  }

  /**
   * Stores the given List reference as coinBeans with no copy, so later changes through either
   * reference are seen by both.
   */
  public static void injectGoldCoins(GoldCoinRecordPresenter instance,
      List<GoldCoinBean> goldCoins) {
    instance.coinBeans = goldCoins;
  }
}
