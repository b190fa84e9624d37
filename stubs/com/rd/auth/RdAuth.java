// Stand-in for the RD SDK's licence check (not served). The check is made with the vendor; no
// licence is held here, so it always refuses and the licensed features answer "not enabled".
package com.rd.auth;

import android.content.Context;
import android.util.Log;

public class RdAuth {
    /** enableLive* answers: 0 enabled, 1 expired, 2 not enabled. */
    public static final int NOT_ENABLED = 2;

    public static boolean init(Context context, String appKey, String appSecret, String authParam) {
        Log.w("RdAuth", "not authorised");
        return false;
    }

    public static int enableLiveBase() {
        return NOT_ENABLED;
    }

    public static int enableLiveYun() {
        return NOT_ENABLED;
    }

    /** Asks the vendor for a push address; refused without a licence, so no reply comes. */
    public static void getUidRtmp(String request) {
    }
}
