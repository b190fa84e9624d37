// Stand-in for the LanSong video SDK (not served): file helpers (real, over java.io.File).
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSongFileUtil {
    private LanSongFileUtil() {
    }

    /** Deletes the directory and all it holds; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) {
                    deleteDir(c);
                } else {
                    c.delete();
                }
            }
        }
        return dir.delete();
    }
}
