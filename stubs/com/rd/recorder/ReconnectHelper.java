// Stand-in for the RD recorder SDK (not served): retries a broken live push. Live pushes need the licence and the native
// engine, so there is nothing to reconnect: reconnect() answers -1 (gave up).
package com.rd.recorder;

class ReconnectHelper {
    private static final long TIMEOUT_MS = 30000;

    static void reset() {
    }

    static int reconnect() {
        return -1;
    }

    static long getTimeout() {
        return TIMEOUT_MS;
    }
}
