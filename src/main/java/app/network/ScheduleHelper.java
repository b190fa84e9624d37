package app.network;

import rx.e_2;

public class ScheduleHelper {
    public static <T> e_2<T> applySchedulers(e_2<T> observable) {
        return observable.d(rx.e.c_2.e()).g(rx.a.b.a_2.a()).a(rx.a.b.a_2.a());
    }
}
