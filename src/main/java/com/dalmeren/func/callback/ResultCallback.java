/*
 * Reports a task's start, its success with a result file path, and its finish.
 */
package com.dalmeren.func.callback;

public interface ResultCallback {

    public void onStart();

    public void onSuccess(String path);

    public void onFinish();
}
