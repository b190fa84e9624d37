/*
 * Thin wrappers over android.util.Log. Message methods pass msg through String.valueOf, so null
 * logs as "null", and use the tag "app" unless a tag is given. e and error log at error level;
 * log, d and debug at debug level; info at info level; print at verbose level; logException at
 * warning level with the stack trace.
 */
package app.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "app";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable t) {
        Log.w(TAG, t);
    }
}
