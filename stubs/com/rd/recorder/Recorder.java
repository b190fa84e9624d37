// Stand-in for the RD recorder SDK (not served): its native video encryption calls. The native library is not present, so both answer -1
// (failure).
package com.rd.recorder;

class Recorder {
    static int apiRDVideoEncypt(String path) {
        return -1;
    }

    static int apiIsRDEncyptVideo(String path) {
        return -1;
    }
}
