// Stand-in for the RD recorder SDK (not served): where recordings and temporary files go.
package com.rd.recorder.utils;

import java.io.File;

public class PathHelper {
    private static String rootPath;

    public static void setRootPath(String path) {
        rootPath = path;
    }

    /** A new file path with the given extension in the root folder's temp folder. */
    public static String createTempPath(String extension) {
        String root = rootPath != null ? rootPath : System.getProperty("java.io.tmpdir");
        File dir = new File(root, "temp");
        dir.mkdirs();
        return new File(dir, "Temp_" + System.nanoTime() + "." + extension).getPath();
    }
}
