// Stand-in for the RD SDK's lib (not served): file helpers.
package com.rd.lib.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
