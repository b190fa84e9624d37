/*
 * Builds RxJava transformers for presenters that talk to an IView. Each one subscribes on the
 * scheduler returned by `mainScheduler` and delivers on the one returned by `computeScheduler`.
 * All but one also bind the stream to the view's lifecycle. The loading variants call
 * `showLoading` when subscribed and `hideLoading` on completion, error or disposal.
 */
package com.fentarex.cliped.utils;

import androidx.annotation.NonNull;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulerProvider implements SchedulerProvider {

    @Override
    public @NonNull Scheduler mainScheduler() {
        // Returns the IO pool, so every transformer here does its upstream work off the UI thread.
        return Schedulers.io();
    }

    @Override
    public @NonNull Scheduler computeScheduler() {
        // Returns the Android main thread, so subscribers receive items and terminal events on the
        // UI thread.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public @NonNull <T> ObservableTransformer<T, T> bindLifecycle(IView lifecycleProvider) {
        // 添加显示和隐藏Loading功能的转换器
        return observable -> applyWithLoading(lifecycleProvider, observable);
    }

    /**
     * 应用调度器和Loading功能
     * @param lifecycleProvider 生命周期提供者
     * @param observable 被观察的Observable
     * @param <T> 数据类型
     * @return 转换后的ObservableSource
     */
    private <T> ObservableSource<T> applyWithLoading(IView lifecycleProvider, Observable<T> observable) {
        return observable
                .subscribeOn(mainScheduler())
                .observeOn(computeScheduler())
                // 在订阅时显示Loading
                .doOnSubscribe(disposable -> showLoadingOnSubscribe(lifecycleProvider, disposable))
                // 在完成或错误时隐藏Loading（类似finally）
                .doFinally(lifecycleProvider::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(lifecycleProvider));
    }

    /**
     * 订阅时显示Loading的Consumer
     * @param lifecycleProvider 生命周期提供者
     * @param disposable RxJava的Disposable
     */
    private static void showLoadingOnSubscribe(IView lifecycleProvider, Disposable disposable) throws Exception {
        // Only shows loading. The Disposable is not consulted, so a subscription disposed at once
        // still shows loading until `doFinally` runs.
        lifecycleProvider.showLoading();
    }

    public @NonNull <T> ObservableTransformer<T, T> bindSchedulers(IView lifecycleProvider) {
        // Same schedulers and lifecycle binding as `bindLifecycle`, but without the loading calls.
        return observable -> applySchedulers(lifecycleProvider, observable);
    }
    private <T> ObservableSource<T> applySchedulers(IView lifecycleProvider, Observable<T> observable) {
        return observable
                .subscribeOn(mainScheduler())
                .observeOn(computeScheduler())
                .compose(RxLifecycleUtils.bindToLifecycle(lifecycleProvider));
    }

    public @NonNull <T> ObservableTransformer<T, T> bindLoadingTransformer(IView lifecycleProvider) {
        // 添加显示和隐藏Loading功能的转换器
        return observable -> applyWithLoadingDoFinally(lifecycleProvider, observable);
    }

    /**
     * 应用调度器和Loading功能
     * @param lifecycleProvider 生命周期提供者
     * @param observable 被观察的Observable
     * @param <T> 数据类型
     * @return 转换后的ObservableSource
     */
    private <T> ObservableSource<T> applyWithLoadingDoFinally(IView lifecycleProvider, Observable<T> observable) {
        return observable
                .subscribeOn(mainScheduler())
                .observeOn(computeScheduler())
                // 在订阅时显示Loading
                .doOnSubscribe(disposable -> showLoadingOnSubscribeAlt(lifecycleProvider, disposable))
                // 在完成或错误时隐藏Loading（类似finally）
                .doFinally(lifecycleProvider::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(lifecycleProvider));
    }

    /**
     * 订阅时显示Loading的Consumer
     * @param lifecycleProvider 生命周期提供者
     * @param disposable RxJava的Disposable
     */
    private static void showLoadingOnSubscribeAlt(IView lifecycleProvider, Disposable disposable) throws Exception {
        lifecycleProvider.showLoading();
    }

    public @NonNull <T> ObservableTransformer<T, T> bindPlain(IView lifecycleProvider) {
        // Same chain as `bindSchedulers`, with schedulers and lifecycle binding only.
        return observable -> applyPlain(lifecycleProvider, observable);
    }
    private <T> ObservableSource<T> applyPlain(IView lifecycleProvider, Observable<T> observable) {
        return observable
                .subscribeOn(mainScheduler())
                .observeOn(computeScheduler())
                .compose(RxLifecycleUtils.bindToLifecycle(lifecycleProvider));
    }

    private <T> ObservableSource<T> applySchedulersOnly(Observable<T> observable) {
        // No lifecycle binding here, so the subscription is not disposed when the view ends and
        // must be disposed by the caller.
        return observable
                .subscribeOn(mainScheduler())
                .observeOn(computeScheduler());
    }

    public <T> ObservableTransformer<T, T> bindSchedulersOnly() {
        return observable -> applySchedulersOnly(observable);
    }

    @Override
    public @NonNull Scheduler ioScheduler() {
        return null;
    }
}
