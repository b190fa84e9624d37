// Stand-in for the LanSong video SDK (not served): the media probe: the real file's metadata read through
// android.media.MediaMetadataRetriever (no licence needed).
package com.lansosdk.videoeditor;

import com.lansosdk.box.LSOLog;
import com.lansosdk.box.MediaReader;

import java.io.File;

/** Fields and getters come from MediaReader: vDuration in seconds, getWidth/getHeight as displayed. */
public class MediaInfo extends MediaReader {
    public MediaInfo(String path) {
        super(path);
    }

    /** True for an existing, non-empty file; a missing one is logged. */
    public static boolean checkFile(String path) {
        boolean ok = path != null && new File(path).isFile() && new File(path).length() > 0;
        if (!ok) {
            LSOLog.e("MediaInfo.checkFile: no file " + path);
        }
        return ok;
    }
}
