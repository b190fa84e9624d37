// Stand-in for the LanSong video SDK (not served): the microphone probe (a device: plain, it records nothing
// and flags nothing).
package com.lansosdk.box;

final class MicPermissionChecker implements Runnable {
    @Override
    public void run() {
    }
}
