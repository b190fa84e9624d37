// Stand-in for the RD video SDK (not served): the SDK's string ids the app reads, mapped onto the app's resources.
package com.rd.veuisdk;

public final class R {
    public static final class string {
        public static final int download_failed = com.fentarex.cliped.R.string.download_failed;
        public static final int please_check_network = com.fentarex.cliped.R.string.please_check_network;
    }
}
