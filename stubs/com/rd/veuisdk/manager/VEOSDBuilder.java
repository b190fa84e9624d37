// Stand-in for the RD video SDK (not served): base of the app's camera OSD (overlay) builder.
package com.rd.veuisdk.manager;

import android.content.Context;

public abstract class VEOSDBuilder {
    public enum OSDState {
        header, end
    }

    protected final Context mContext;

    public VEOSDBuilder(Context context) {
        mContext = context;
    }
}
