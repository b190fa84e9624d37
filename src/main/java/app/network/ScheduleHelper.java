/*
 * Makes an Observable do its work on the io scheduler and deliver results and unsubscription on
 * the Android main thread.
 */
package app.network;

import rx.Observable;

public class ScheduleHelper {
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
