/*
 * Reports a task's start, then its progress as a value out of a maximum.
 */
package com.dalmeren.func.callback;

public interface ProgressCallback {

    public void onStart();

    public void onProgress(long max, long progress);
}
