/*
 * Turns UI listener events into ResultCallback calls. A null or empty response is reported as an
 * error with code -9999 and skips onFinish; complete, error and cancel then call onFinish.
 */
package com.alleno.core;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UiListenerAdapter implements IUiListener {

	private ResultCallback callback = null;

	public UiListenerAdapter(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onComplete(Object response) {
		if (null == response) {
			callback.onError(new UiError(-9999, "数据异常", "数据异常"));
			return;
		}
		// A response that is not a JSONObject throws ClassCastException here.
		JSONObject jsonResponse = (JSONObject) response;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			callback.onError(new UiError(-9999, "数据异常", "数据异常"));
			return;
		}
		try {
			callback.onComplete(jsonResponse);
		} catch (Exception e) {
			e.printStackTrace();
		}

		callback.onFinish();
		
	}

	@Override
	public void onError(UiError e) {
		callback.onError(e);
		callback.onFinish();
		
	}

	@Override
	public void onCancel() {
		callback.onCancel();
		callback.onFinish();	
	}

}
