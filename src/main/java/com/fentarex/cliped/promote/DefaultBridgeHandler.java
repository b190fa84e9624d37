/*
 * Fallback BridgeHandler that answers every call with a fixed string, and sends nothing when the
 * callback is null.
 */
package com.fentarex.cliped.promote;

/*
 * 默认回调类（默认实现）
 */
public class DefaultBridgeHandler implements BridgeHandler {

    String name = "DefaultHandler";

    @Override
    public void handler(String data, ResponseCallback callback) {

        if (callback != null) {
            callback.respond("DefaultHandler response data");
        }
    }

}
