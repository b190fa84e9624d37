/*
 * Runtime permission helpers for Activities. Below API 23 every permission counts as granted and
 * no request is made. Otherwise `requestPermissions` asks only for those that
 * `getDeniedPermissions` reports as not granted, and the outcome arrives through the Activity's
 * own permission result callback under the given request code.
 */
package com.fentarex.cliped.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	private static PermissionUtils instance;



	private static final String CAMERA= Manifest.permission.CAMERA;
	private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	private static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
	private static final String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
	private static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
	private static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    public static final boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static final boolean hasPermission(Activity act, String permission) {
        try {
            // Below API 23 this returns true without checking anything. An exception thrown by the
            // check gives false.
            return !isAtLeastM() || ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
			e.printStackTrace();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static final List<String> getDeniedPermissions(Activity act, List<String> permissions) {
        // A null or empty input returns null, not an empty list, so callers must check for null.
        if (permissions == null || permissions.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            try {
                // A permission whose check throws is printed and left out of the result, so it is
                // treated the same as granted.
                if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            } catch (Exception e) {
				e.printStackTrace();
            }
        }
        return list;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static final void requestPermissions(Activity act, int requestCode, List<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        // Before API 23 nothing is requested, because there is no runtime permission dialog to
        // show.
        if (!isAtLeastM()) {
            return;
        }
        List<String> denied = getDeniedPermissions(act, permissions);
        // When every permission is already granted, no request is made and no result callback
        // follows.
        if (denied != null && denied.size() > 0) {
            act.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }
}
