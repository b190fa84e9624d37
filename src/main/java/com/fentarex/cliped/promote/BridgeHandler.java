/*
 * Contract for bridge handlers: take a data string and reply through a ResponseCallback.
 */
package com.fentarex.cliped.promote;

public interface BridgeHandler {
    void handler(String data, ResponseCallback function);
}
