// Stand-in for the RD SDK's downloader (not served): download callbacks with failure, on the main
// thread. error -1: no network; other values: the HTTP status, or -2 for a write failure.
package com.rd.downfile.utils;

public interface IDownListener extends IDownFileListener {
    void onFailed(long id, int error);
}
