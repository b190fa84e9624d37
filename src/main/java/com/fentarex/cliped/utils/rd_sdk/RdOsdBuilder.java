package com.fentarex.cliped.utils.rd_sdk;

import android.content.Context;

import com.rd.veuisdk.manager.VEOSDBuilder;

/** The camera's overlay builder, registered with SdkEntry.registerOSDBuilder before recording. */
public class RdOsdBuilder extends VEOSDBuilder {
    public RdOsdBuilder(Context context) {
        super(context);
    }
}
