/*
 * Holds one reusable transformer that moves an Observable's work onto the IO scheduler and
 * delivers results on Android's main thread.
 */
package com.fentarex.cliped.promote;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Apply it with compose(RxUtil.applySchedulers()). The type parameter is inferred at each call, so
 * one method serves any element type.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
