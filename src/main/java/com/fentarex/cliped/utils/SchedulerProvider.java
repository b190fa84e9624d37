/*
 * Supplies the RxJava schedulers for blocking I/O, the main thread and computation work, plus a
 * transformer that ties a stream to a view's lifecycle.
 */
package com.fentarex.cliped.utils;

import androidx.annotation.NonNull;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface SchedulerProvider {

    @NonNull
    Scheduler ioScheduler();

    @NonNull
    Scheduler mainScheduler();

    @NonNull
    Scheduler computeScheduler();

    @NonNull
    <T> ObservableTransformer<T, T> bindLifecycle(IView lifecycle);

}
