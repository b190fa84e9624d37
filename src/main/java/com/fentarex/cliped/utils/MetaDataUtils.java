/*
 * Looks up string values from two places: the application's manifest meta-data, and an
 * app.properties file in assets. Several methods are plain aliases of getMetaValue or
 * getAppProperty. Any lookup failure returns null rather than throwing.
 */
package com.fentarex.cliped.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the package's keys: manifest meta-data, and assets/app.properties.
 */
public class MetaDataUtils {

    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string meta-data such as an integer or boolean is turned into text with
            // String.valueOf. A missing meta-data bundle or a missing key gives null.
            return info.metaData == null || info.metaData.get(key) == null ? null : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMetaData(Application application, String key) {
        return getMetaValue(application, key);
    }

    public static String getAppProperty(Context context, String key) {
        Properties props = new Properties();
        // The asset is reopened and parsed on every call, with no caching. A missing file returns
        // null, and a missing key also yields null from getProperty.
        try (InputStream in = context.getAssets().open("app.properties")) {
            props.load(in);
        } catch (IOException e) {
            return null;
        }
        return props.getProperty(key);
    }

    public static String getAppValue(Context context, String key) {
        return getAppProperty(context, key);
    }

    public static String getChannelName(Application application) {
        // The channel is the manifest meta-data entry UM_CHANNEL_KEY. getChannel and getApkChannel
        // return exactly this value.
        return getMetaValue(application, "UM_CHANNEL_KEY");
    }

    public static String getChannel(Application application) {
        return getChannelName(application);
    }

    public static String getApkChannel(Application application) {
        return getChannelName(application);
    }
}
