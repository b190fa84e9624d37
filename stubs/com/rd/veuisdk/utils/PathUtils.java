// Stand-in for the RD video SDK (not served): the SDK's working folders. The root is the folder
// given to SdkEntry.initialize, else the app's temp (cache) folder.
package com.rd.veuisdk.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PathUtils {
    private static String rootPath;

    public static void initialize(String root) {
        rootPath = root;
    }

    private static String dir(String name) {
        String root = rootPath != null ? rootPath : System.getProperty("java.io.tmpdir");
        File dir = new File(root, "rd" + File.separator + name);
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getRdAEPath() {
        return dir("ae");
    }

    public static String getRdMusic() {
        return dir("music");
    }

    /** A new .mp4 path in saveDir (the SDK's export folder when null). */
    public static String getDstFilePath(String saveDir) {
        File dir = saveDir != null ? new File(saveDir) : new File(dir("export"));
        dir.mkdirs();
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4";
        return new File(dir, name).getPath();
    }
}
