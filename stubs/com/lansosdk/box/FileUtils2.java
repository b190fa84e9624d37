// Stand-in for the LanSong video SDK (not served): the SDK temp-file helpers (real, over java.io.File).
package com.lansosdk.box;

import java.io.File;

final class FileUtils2 {
    private static String tempDir;
    private static String tempName = "lanso";
    private static String tempSuffix = "";

    private FileUtils2() {
    }

    static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** The temp dir, by default lansongBox under java.io.tmpdir (the app cache); made when absent. */
    static synchronized String getTempFileDir() {
        if (tempDir == null) {
            tempDir = new File(System.getProperty("java.io.tmpdir"), "lansongBox").getPath();
        }
        new File(tempDir).mkdirs();
        return tempDir;
    }

    /** Where an asset keeps its cache: the temp dir. */
    static String getCacheDir(String path) {
        return getTempFileDir();
    }

    static synchronized void setTempFileDir(String dir) {
        if (dir != null) {
            tempDir = dir;
        }
    }

    /** Also sets the prefix and suffix of the temp files the SDK names. */
    static synchronized void setTempFileDir(String dir, String name, String suffix) {
        setTempFileDir(dir);
        if (name != null) {
            tempName = name;
        }
        if (suffix != null) {
            tempSuffix = suffix;
        }
    }

    /** Deletes the files in the temp dir. */
    static void deleteDefaultDir() {
        File[] files = new File(getTempFileDir()).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }
}
