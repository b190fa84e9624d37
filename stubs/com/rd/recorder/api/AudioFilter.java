// Stand-in for the RD recorder SDK (not served): an audio filter applied to recorded sound.
package com.rd.recorder.api;

public interface AudioFilter {
}
