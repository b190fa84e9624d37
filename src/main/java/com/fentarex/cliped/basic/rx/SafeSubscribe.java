/*
 * Adapts RxJava's ObservableOnSubscribe so subclasses put their emitting logic in doSubscribe. Any
 * Exception it throws is printed and swallowed, so the emitter gets no onError from it.
 */
package com.fentarex.cliped.basic.rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public abstract class SafeSubscribe<P> implements ObservableOnSubscribe<P> {

    @Override
    public void subscribe(@NonNull ObservableEmitter<P> emitter) throws Exception {
        try {
            doSubscribe(emitter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void doSubscribe(ObservableEmitter<P> emitter);
}
