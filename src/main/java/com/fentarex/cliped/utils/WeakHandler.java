/*
 * Delivers handler messages to a callback held only through a weak reference, so a pending message
 * does not keep the callback alive; once the callback is collected, messages are dropped.
 */
package com.fentarex.cliped.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public interface MessageCallback {
        void onMessage(Message msg);
    }

    private final WeakReference<MessageCallback> listenerRef;

    /**
     * Without a looper argument, the handler binds to the calling thread's looper.
     */
    public WeakHandler(MessageCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public WeakHandler(Looper looper, MessageCallback listener) {
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }


    @Override
    public void handleMessage(Message msg) {
        // Null messages are skipped as well as those arriving after the callback is gone.
        MessageCallback listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }
}
