// Stand-in for the RD SDK's downloader (not served): fetches one URL into a file on a background
// thread with HttpURLConnection, writing to "<path>.tmp" and renaming it when complete. Progress is
// in percent, reported at most every itemTime ms and only when it grew by interval or more.
package com.rd.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils {
    private final long id;
    private final String url;
    private final String path;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private int interval = 1;
    private int itemTime = 100;

    public DownLoadUtils(Context context, long id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public void setInterval(int percent) {
        interval = Math.max(1, percent);
    }

    public void setItemTime(int ms) {
        itemTime = Math.max(0, ms);
    }

    public void setCancel() {
        cancelled = true;
    }

    public void DownFile(final IDownFileListener listener) {
        Thread t = new Thread(() -> run(listener), "DownLoadUtils-" + id);
        t.setDaemon(true);
        t.start();
    }

    private void run(IDownFileListener listener) {
        File out = new File(path);
        File tmp = new File(path + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                failed(listener, code);
                return;
            }
            long total = conn.getContentLengthLong();
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            long done = 0;
            int reported = 0;
            long lastTime = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream os = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled) {
                        break;
                    }
                    os.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (total > 0) {
                        int pct = (int) (done * 100 / total);
                        if (pct - reported >= interval && now - lastTime >= itemTime && pct < 100) {
                            reported = pct;
                            lastTime = now;
                            main.post(() -> listener.onProgress(id, pct));
                        }
                    }
                }
            }
            if (cancelled) {
                tmp.delete();
                main.post(() -> listener.Canceled(id));
                return;
            }
            out.delete();
            if (!tmp.renameTo(out)) {
                failed(listener, -2);
                return;
            }
            main.post(() -> {
                listener.onProgress(id, 100);
                listener.Finished(id, path);
            });
        } catch (IOException e) {
            tmp.delete();
            if (cancelled) {
                main.post(() -> listener.Canceled(id));
            } else {
                failed(listener, -1);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void failed(IDownFileListener listener, int error) {
        if (listener instanceof IDownListener) {
            main.post(() -> ((IDownListener) listener).onFailed(id, error));
        } else {
            main.post(() -> listener.Canceled(id));
        }
    }
}
