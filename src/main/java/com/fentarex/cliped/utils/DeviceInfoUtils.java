/*
 * Collects device and app identity facts into the shared GlobalCache and supplies a stored
 * per-install identifier string. initDeviceInfo writes build fields, the package name, the
 * manifest channel, the locale country and the secure ANDROID_ID under fixed keys. It then sets an
 * "initDeviceInfo" marker so that later calls return at once. fetchUuid moves loadOrCreateUuid
 * onto an RxJava io thread. That method reads a JSON map from the "uuid" preferences file, or on
 * first use builds and stores one, and hands the value to UuidCallback on that background thread.
 */
package com.fentarex.cliped.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceInfoUtils {
    /**
     * Synchronized so two first callers cannot both pass the marker check. The marker is written
     * last, so if any step throws before the end, the next call redoes every put.
     */
    public static synchronized void initDeviceInfo(Context context) {
        if (com.fentarex.cliped.basic.cache.GlobalCache.get( "initDeviceInfo") != null) {
            return;
        }

        com.fentarex.cliped.basic.cache.GlobalCache.put("MODEL", String.valueOf(android.os.Build.MODEL));
        com.fentarex.cliped.basic.cache.GlobalCache.put("MANUFACTURER", String.valueOf( android.os.Build.MANUFACTURER));
        try {
            // Manufacturer and model are joined with a hyphen and URL-encoded, so "Maker-Model 5"
            // is stored as "Maker-Model+5", since URLEncoder turns a space into +.
            com.fentarex.cliped.basic.cache.GlobalCache.put("deviceType",  URLEncoder.encode(android.os.Build.MANUFACTURER  +  "-" + android.os.Build.MODEL, "UTF-8") );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        com.fentarex.cliped.basic.cache.GlobalCache.put("HARDWARE", String.valueOf(android.os.Build.HARDWARE));
        com.fentarex.cliped.basic.cache.GlobalCache.put("Build.TAGS", String.valueOf( android.os.Build.TAGS));
        com.fentarex.cliped.basic.cache.GlobalCache.put("SDK_INT", String.valueOf(android.os.Build.VERSION.SDK_INT));
        com.fentarex.cliped.basic.cache.GlobalCache.put("packageName", context.getPackageName());  // packageName
        com.fentarex.cliped.basic.cache.GlobalCache.put("app", "douce"); // app
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Channel is only written when manifest meta-data exists. getString returns null for an
        // absent key, so the value put here can still be null.
        if (appInfo != null && appInfo.metaData != null) {
            com.fentarex.cliped.basic.cache.GlobalCache.put("channel", appInfo.metaData.getString("UM_CHANNEL_KEY")); // channel
        }
        String  display = android.os.Build.DISPLAY;
        if (display != null) {
            com.fentarex.cliped.basic.cache.GlobalCache.put("display", display);
        }

        String  countryCode = context.getResources().getConfiguration().locale.getCountry();
        if (countryCode != null) {
            com.fentarex.cliped.basic.cache.GlobalCache.put("country", countryCode);
        }


        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            com.fentarex.cliped.basic.cache.GlobalCache.put("ANDROID_ID", androidId);
        }
        // Any non-null value works as the marker, because the guard at the top only tests for
        // null.
        com.fentarex.cliped.basic.cache.GlobalCache.put("initDeviceInfo", "");
    }



    public interface UuidCallback {
        void callback(String uuid);
    }

    public static void fetchUuid( final Context context, final UuidCallback callback) {
        if (context == null) {
            return;
        }

        // Nothing is emitted. The Observable only moves the work onto the io scheduler, so the
        // callback runs on that thread and not on the caller's.
        Observable.create((ObservableOnSubscribe<Object>) e -> loadOrCreateUuid(context, callback, e)).subscribeOn(Schedulers.io()).subscribe();
    }

    private static void loadOrCreateUuid(final Context context, final UuidCallback callback, ObservableEmitter e) throws Exception {
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences  sp = context.getSharedPreferences("uuid", 0);
            String  spString = sp.getString("uuid", null);
            Gson gson = new Gson();
            if (spString != null) {
                // Stored JSON has the shape {"uuid":..., "time":...}. Only the uuid entry is
                // passed back; the time is kept but not read here.
                Map uutime = gson.fromJson(spString, Map.class);
                if (callback != null) {
                    callback.callback((String)uutime.get("uuid"));
                }
            } else {
                // The new id joins the ANDROID_ID setting, Build.SERIAL and a random UUID.
                // StringBuffer appends a null part as the text "null".
                StringBuffer sb = new StringBuffer()
                        .append(Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .append(Build.SERIAL)
                        .append(UUID.randomUUID().toString());

                HashMap uutime = new HashMap();
                final String uuid = sb.toString();
                uutime.put("uuid", uuid);
                uutime.put("time", String.valueOf(System.currentTimeMillis()));
                String str = gson.toJson(uutime);
                // commit() writes synchronously before the callback runs, so any later fetchUuid
                // finds the stored value and returns the same id.
                sp.edit().putString("uuid", str).commit();
                if (callback != null) {
                    callback.callback(uuid);
                }
            }
        } catch (Exception exception) {
            // Any failure, including malformed stored JSON, is only printed, and the callback is
            // then never invoked.
            exception.printStackTrace();
        }
    }


}
