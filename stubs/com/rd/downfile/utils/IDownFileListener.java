// Stand-in for the RD SDK's downloader (not served): download callbacks, on the main thread.
package com.rd.downfile.utils;

public interface IDownFileListener {
    void onProgress(long id, int progress);

    /** path is the downloaded file. */
    void Finished(long id, String path);

    void Canceled(long id);
}
