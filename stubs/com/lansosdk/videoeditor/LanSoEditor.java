// Stand-in for the LanSong video SDK (not served): the SDK entry. initSDK is a licence check with a key
// asset; no key exists and the stand-in always refuses, so the SDK stays unlicensed and its processing calls
// fail.
package com.lansosdk.videoeditor;

import android.content.Context;

import com.lansosdk.box.LSOLog;

public class LanSoEditor {
    private LanSoEditor() {
    }

    /** Refuses: the SDK is not licensed (no key is read or made). */
    public static void initSDK(Context context, String keyAssetName, String tmpDir) {
        LSOLog.e("LanSong SDK not licensed: key " + keyAssetName + " refused");
    }
}
