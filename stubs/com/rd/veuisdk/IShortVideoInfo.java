// Stand-in for the RD video SDK (not served): a saved draft as the draft list shows it.
package com.rd.veuisdk;

public interface IShortVideoInfo {
    int getId();

    String getCover();

    long getCreateTime();

    /** Seconds. */
    float getDuration();
}
