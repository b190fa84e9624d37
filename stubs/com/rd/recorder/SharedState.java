// Stand-in for the RD recorder SDK (not served): a value shared between the recorder and its native part.
package com.rd.recorder;

class SharedState {
    private static String value;

    static void setValue(String v) {
        value = v;
    }

    static void clear() {
        value = null;
    }
}
