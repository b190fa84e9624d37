/*
 * Keeps three kinds of state: handlers named in the page's calls, responseCallbacks keyed by
 * callback id plus the fetch slot, and an optional startup queue. Outgoing calls become Message
 * JSON passed to _handleMessageFromNative. handleReturnData takes the return URLs; for a fetch,
 * handleQueue splits the answer into replies to earlier calls and new requests for handlers.
 */
package com.selbedex.webview.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import com.selbedex.webview.widge.QDWebView;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView speaking the yy:// bridge of WebViewJavascriptBridge.js: the page queues its calls and signals
 * yy://__QUEUE_MESSAGE__/, the view fetches them with _fetchQueue() (answered as yy://return/_fetchQueue/[json]),
 * runs the registered handler and sends each reply back through _handleMessageFromNative.
 */
public class BridgeWebView extends QDWebView {

    private static final String RETURN_PREFIX = "yy://return/";
    private static final String FETCH_QUEUE = "_fetchQueue";

    /**
     * Handlers the page can call by name; a later registration under the same name replaces the
     * earlier one.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * Pending replies, keyed by the id sent to the page; each entry is removed when its reply
     * arrives.
     */
    private final Map<String, WebViewCallback> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * While this list is non-null, callHandler queues into it instead of dispatching; after
     * setStartupMessage(null), calls go out at once.
     */
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this, false, false));
    }

    /**
     * Hands the interface on to WebView itself: QMUI 2.0.1's QMUIWebView overrides this with an empty body, which
     * would leave the page's window.android unset.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        // findSpecial with QMUIWebView as the caller selects WebView's own method and skips the
        // override; any failure in the lookup or the call becomes an IllegalStateException.
        try {
            MethodHandles.privateLookupIn(QMUIWebView.class, MethodHandles.lookup())
                    .findSpecial(WebView.class, "addJavascriptInterface",
                            MethodType.methodType(void.class, Object.class, String.class), QMUIWebView.class)
                    .invoke(this, object, name);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored rather than stored.
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls a handler the page registered; the reply (if any) comes back to responseCallback. */
    public void callHandler(String handlerName, String data, WebViewCallback responseCallback) {
        Message m = new Message();
        m.setData(data);
        m.setHandlerName(handlerName);
        if (responseCallback != null) {
            // The counter keeps ids unique even within one millisecond, for example JAVA_CB_3_
            // followed by the current time.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(Message m) {
        String json = m.toJson();
        // toJson returns null on a JSON error, and the message is then dropped.
        if (json == null) {
            return;
        }
        // The JSON sits inside a single-quoted JS string, so backslashes are doubled first and
        // quotes escaped after. The other order would double the backslashes added for the quotes.
        // Example: it's becomes it\'s.
        String script = "WebViewJavascriptBridge._handleMessageFromNative('"
                + json.replace("\\", "\\\\").replace("'", "\\'") + "');";
        // Runs the script directly on the main thread; from any other thread it is posted there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runScript(script);
        } else {
            post(() -> runScript(script));
        }
    }

    /** The page signalled queued messages: fetch them. */
    public void flushMessageQueue() {
        // Called off the main thread, this does nothing.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // This key routes the _fetchQueue return URL to handleQueue; fetching again replaces a
            // fetch still pending.
            responseCallbacks.put(FETCH_QUEUE, this::handleQueue);
            runScript("WebViewJavascriptBridge._fetchQueue();");
        }
    }

    /** yy://return/<function>/<data>: hands data to the callback waiting for that function. */
    public void handleReturnData(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? null : rest.substring(slash + 1);
        // remove makes each callback fire at most once.
        WebViewCallback callback = responseCallbacks.remove(function);
        if (callback != null) {
            callback.onResult(data);
        }
    }

    private void handleQueue(String data) {
        // An empty or null queue means there are no messages.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        for (Message m : Message.fromJsonArray(data)) {
            String responseId = m.getResponseId();
            // A responseId marks the page's answer to an earlier callHandler.
            if (!TextUtils.isEmpty(responseId)) {
                WebViewCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onResult(m.getResponseData());
                }
                continue;
            }
            final String callbackId = m.getCallbackId();
            // Without a callbackId the page expects no answer, so the reply does nothing;
            // otherwise it sends the result back under that id.
            WebViewCallback reply = TextUtils.isEmpty(callbackId) ? result -> { } : result -> {
                Message response = new Message();
                response.setResponseId(callbackId);
                response.setResponseData(result);
                dispatchMessage(response);
            };
            // No handler name uses the default handler; an unknown name finds no handler and the
            // message is dropped.
            BridgeHandler handler = TextUtils.isEmpty(m.getHandlerName()) ? defaultHandler : handlers.get(m.getHandlerName());
            if (handler != null) {
                handler.handle(m.getData(), reply);
            }
        }
    }
}
