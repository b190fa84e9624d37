// Stand-in for the RD video SDK (not served): its Fresco set-up with the SDK's OkHttp client. The
// SDK's client exists only once the SDK is initialised (never here), so getHttpClient() answers
// null and the app takes Fresco's own fetcher.
package com.rd.veuisdk.utils;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class MyOkHttpImagePipelineConfigFactory {
    public static OkHttpClient getHttpClient() {
        return null;
    }

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient client) {
        return ImagePipelineConfig.newBuilder(context);
    }
}
