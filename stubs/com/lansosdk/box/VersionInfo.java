// Stand-in for the LanSong video SDK (not served): the SDK version.
package com.lansosdk.box;

final class VersionInfo {
    static final String version = "stand-in";

    private VersionInfo() {
    }
}
