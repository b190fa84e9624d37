/*
 * Forwards request-listener events to a ResultCallback. A completed response goes to onComplete,
 * and every exception hook, whatever its type, goes to onException. The callback's onFinish is
 * never called here.
 */
package com.alleno.core;

import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestListenerAdapter implements IRequestListener {

	private ResultCallback callback;
	private String tag = "all";
	public RequestListenerAdapter(String tag, ResultCallback callback) {
		this.tag = tag;
		this.callback = callback;

	}

	@Override
	public void onComplete(JSONObject response) {
		// Anything thrown by the callback's onComplete is printed and swallowed, so the request
		// listener's caller never sees it.
		try {
			callback.onComplete(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onIOException(IOException e) {
		callback.onException(e);
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
		callback.onException(e);

	}

	@Override
	public void onJSONException(JSONException e) {
		callback.onException(e);
	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException e) {
		callback.onException(e);
	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException e) {
		callback.onException(e);
	}

	@Override
	public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
		callback.onException(e);

	}

	@Override
	public void onHttpStatusException(HttpUtils.HttpStatusException e) {
		callback.onException(e);

	}

	@Override
	public void onUnknowException(Exception e) {
		// Catch-all for exception types not covered above; like the other hooks, it calls
		// onException without catching anything thrown there.
		callback.onException( e);

	}

}
