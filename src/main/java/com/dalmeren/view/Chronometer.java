/*
 * Extends the platform chronometer with an elapsed-time reading and a tick listener typed to this
 * subclass.
 */
package com.dalmeren.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

/** A chronometer that also tells the milliseconds elapsed since its base. */
public class Chronometer extends android.widget.Chronometer {

    public Chronometer(Context context) {
        super(context);
    }

    public Chronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getTimeElapsed() {
        // For example, a base of 5000 read at elapsed realtime 8200 gives 3200 ms.
        return SystemClock.elapsedRealtime() - getBase();
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        // The wrapper passes this subclass to the listener. A null listener clears the platform
        // one.
        super.setOnChronometerTickListener(listener == null ? null : c -> listener.onChronometerTick(this));
    }

    public interface OnChronometerTickListener {
        void onChronometerTick(Chronometer chronometer);
    }
}
