// Stand-in for the RD recorder SDK (not served): decides whether a broken live push may be restarted.
package com.rd.recorder;

public interface IAnchor {
    boolean canRepush();
}
