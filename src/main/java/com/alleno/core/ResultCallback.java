/*
 * Every hook is an empty no-op, so subclasses override only the events they need.
 */
package com.alleno.core;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class ResultCallback {

	public void onComplete(JSONObject response) {
	}

	public void onException(Exception e) {
	}

	public void onError(UiError e) {
	}

	public void onCancel() {

	}

	/**
	 * 由 UiListenerAdapter 在 complete、error、cancel 回调之后执行
	 */
	public void onFinish() {
	}
}
