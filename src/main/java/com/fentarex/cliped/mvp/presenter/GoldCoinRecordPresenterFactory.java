/*
 * Produces GoldCoinRecordPresenter objects for Dagger from nine providers. get() defers to
 * createPresenter, which passes every provider to the static newGoldCoinRecordPresenter. That
 * method resolves the GoldCoinModel and GoldCoinView for the constructor, then resolves the other
 * seven values and writes each one through the static setters of
 * GoldCoinRecordPresenterMembersInjector. Besides the error handler, Application, ImageLoader,
 * AppManager and RxSchedulerProvider, this presenter also receives a RecyclerView.Adapter and a
 * List of GoldCoinBean. No presenter is cached, so each get() call builds and fills a new one.
 */
package com.fentarex.cliped.mvp.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.cliped.basic.model.entity.GoldCoinBean;
import com.fentarex.cliped.mvp.contract.GoldCoinContract;
import com.fentarex.cliped.utils.RxSchedulerProvider;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class GoldCoinRecordPresenterFactory implements Factory<GoldCoinRecordPresenter> {
  private final Provider<GoldCoinContract.GoldCoinModel> modelProvider;

  private final Provider<GoldCoinContract.GoldCoinView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> httpConfigProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Raw RecyclerView.Adapter type; whichever adapter this provider yields is stored in the
   * presenter's adapter field with no check on its item type.
   */
  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<RxSchedulerProvider> userUtilsProvider;

  /**
   * Supplies the list handed to the presenter as coinBeans; the list object itself is passed, not
   * a copy.
   */
  private final Provider<List<GoldCoinBean>> goldCoinsProvider;

  public GoldCoinRecordPresenterFactory(
      Provider<GoldCoinContract.GoldCoinModel> modelProvider,
      Provider<GoldCoinContract.GoldCoinView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider, Provider<RxSchedulerProvider> userUtilsProvider,
      Provider<List<GoldCoinBean>> goldCoinsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.httpConfigProvider = httpConfigProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterProvider = adapterProvider;
    this.userUtilsProvider = userUtilsProvider;
    this.goldCoinsProvider = goldCoinsProvider;
  }

  /**
   * Called by Dagger for each request; with no caching here, two requests give two presenters,
   * each holding whatever its providers returned at that time.
   */
  @Override
  public GoldCoinRecordPresenter get() {
    return createPresenter();
  }

  public GoldCoinRecordPresenter createPresenter() {
    return newGoldCoinRecordPresenter(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, adapterProvider, userUtilsProvider, goldCoinsProvider);
  }

  public static GoldCoinRecordPresenter newGoldCoinRecordPresenter(
      Provider<GoldCoinContract.GoldCoinModel> modelProvider,
      Provider<GoldCoinContract.GoldCoinView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider, Provider<RxSchedulerProvider> userUtilsProvider,
      Provider<List<GoldCoinBean>> goldCoinsProvider) {
    // The constructor arguments come first; the seven field writes below need the object to exist.
    GoldCoinRecordPresenter presenter = new GoldCoinRecordPresenter(modelProvider.get(), viewProvider.get());
    GoldCoinRecordPresenterMembersInjector.injectErrorHandler(presenter, rxErrorHandlerProvider.get());
    GoldCoinRecordPresenterMembersInjector.injectApplication(presenter, applicationProvider.get());
    GoldCoinRecordPresenterMembersInjector.injectHttpConfig(presenter, httpConfigProvider.get());
    GoldCoinRecordPresenterMembersInjector.injectAppManager(presenter, appManagerProvider.get());
    // The adapter and the gold coin list come from separate providers, so any link between them
    // depends on how those providers are bound, not on this code.
    GoldCoinRecordPresenterMembersInjector.injectAdapter(presenter, adapterProvider.get());
    GoldCoinRecordPresenterMembersInjector.injectUserUtils(presenter, userUtilsProvider.get());
    // Assigned by reference: adding to or clearing coinBeans in the presenter changes the same
    // List instance the provider returned.
    GoldCoinRecordPresenterMembersInjector.injectGoldCoins(presenter, goldCoinsProvider.get());
    // If any get() call above throws, this line is not reached and the partly filled presenter is
    // discarded.
    return presenter;
  }

  /**
   * Wraps the nine providers in a new factory without resolving any of them.
   */
  public static GoldCoinRecordPresenterFactory create(
      Provider<GoldCoinContract.GoldCoinModel> modelProvider,
      Provider<GoldCoinContract.GoldCoinView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider, Provider<Application> applicationProvider,
      Provider<ImageLoader> httpConfigProvider, Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider, Provider<RxSchedulerProvider> userUtilsProvider,
      Provider<List<GoldCoinBean>> goldCoinsProvider) {
    return new GoldCoinRecordPresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, httpConfigProvider, appManagerProvider, adapterProvider, userUtilsProvider, goldCoinsProvider);
  }

  /**
   * Builds from model and view only; adapter, coinBeans and the other five injected fields are
   * left untouched.
   */
  public static GoldCoinRecordPresenter newInstance(GoldCoinContract.GoldCoinModel model,
      GoldCoinContract.GoldCoinView view) {
    return new GoldCoinRecordPresenter(model, view);
  }
}
