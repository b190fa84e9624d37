/*
 * Downloads a URL to a local file with OkHttp, either on the calling thread or on an RxJava io
 * thread. It also builds Intents that open a jump target, either in WebViewActivity or in any
 * installed app that handles a VIEW action for the URL.
 */
package com.fentarex.cliped.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selbedex.webview.mvp.ui.activity.WebViewActivity;
import com.fentarex.cliped.basic.rx.SafeSubscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * @描述 文件下载工具类.
 */
public class DownloadUtils {


    /**
     * Runs downloadFile on Schedulers.io() and drops its boolean result, so callers learn of
     * success only through callback, which then runs on that io thread.
     */
    public static void  downloadAsync(String url,String filePath, Runnable callback) {
        Observable.create(new SafeSubscribe<String>() {
            @Override
            public void doSubscribe(ObservableEmitter<String> emitter) {
                downloadFile(url, filePath, callback);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Blocks until the whole body is written, so call it off the main thread. It returns true and
     * runs callback only after a successful response has been copied to outPutPath; a non-success
     * status or an IOException returns false without calling callback.
     */
    public static boolean downloadFile(String downloadUrl, String outPutPath, Runnable callback)  {
        try {
            okhttp3.OkHttpClient   mOkHttpClient =new OkHttpClient();
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(downloadUrl)
                    .build();
            okhttp3.Response response = mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            okhttp3.ResponseBody responseBody = response.body();

            responseBody.byteStream();
            File file = new File(outPutPath);
            if (file.exists()) {
                file.delete();
            }
            okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(file));
            try {
                sink.writeAll(responseBody.source());
            } finally {
                try {
                    sink.close();
                } finally {
                    responseBody.close();
                }
            }
            Log.e("DOWNLOAD","download s");
            if(callback!=null){
                callback.run();
            }
            return  true;
        } catch (IOException e) {
            e.printStackTrace();
        }


        return  false;
    }


    /**
     * Returns null for an empty jumpUrl, for any jumpType other than 1 or 2, and for type 2 when
     * no installed activity resolves the VIEW intent. Type 1 passes the URL to WebViewActivity
     * through the EXTRA_URL and EXTRA_TITLE extras.
     */
    public static Intent buildOpenIntent(Context context, int jumpType, String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return null;
        }
        Intent intent = null;
        switch (jumpType) {
            case 1:
                intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_URL", jumpUrl);
                bundle.putString("EXTRA_TITLE","网页");
                intent.putExtras(bundle);
                break;
            case 2:
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(jumpUrl));
                List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
                if (resolveInfoList.isEmpty()) {
                    intent = null;
                }
                break;
        }

        return intent;
    }
}
