/*
 * Reply channel through which a bridge handler returns a string result.
 */
package com.fentarex.cliped.promote;

public interface ResponseCallback {
    void respond(String callbackFunction);
}
