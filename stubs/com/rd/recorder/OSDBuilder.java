// Stand-in for the RD recorder SDK (not served): builds the overlay (OSD) drawn over a live push.
package com.rd.recorder;

public interface OSDBuilder {
}
