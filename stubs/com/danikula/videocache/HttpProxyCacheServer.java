// Stand-in for AndroidVideoCache 2.7, the app's fork (not served): caches a url's content in a
// directory (downloaded with OkHttp in the background, listeners told the percentage on the main
// thread, oldest files dropped past the size limit). Until a url is cached its player reads the url
// itself; once cached, the file's uri is handed out instead. The fork's download copies the cached
// content to a path of the caller's.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;
    private final Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, Object> locks = new ConcurrentHashMap<>();
    private final Set<String> caching = ConcurrentHashMap.newKeySet();

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
    }

    /**
     * The cached file's uri when the url is cached, else the url itself (and its caching starts).
     */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        // This stub starts a full download at once, even if the player never reads the url; the
        // library fetches content only as the player reads through its local proxy.
        startCaching(url);
        return url;
    }

    /**
     * Starts caching the url in the background unless it is cached or being cached; returns what to
     * play meanwhile (as getProxyUrl).
     */
    public String startCaching(String url) {
        if (!isCached(url) && caching.add(url)) {
            executor.execute(() -> {
                try {
                    cache(url);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    caching.remove(url);
                }
            });
        }
        return isCached(url) ? Uri.fromFile(cacheFile(url)).toString() : url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) list.remove(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) list.remove(listener);
    }

    /**
     * Caches the url if needed, copies it to path and hands the copy (null on failure) to the
     * callback on the main thread.
     */
    public void download(String url, String path, DownloadCallback callback) {
        executor.execute(() -> {
            File result = null;
            try {
                File cached = cache(url);
                File target = new File(path);
                try (InputStream in = new FileInputStream(cached); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, null, 0, url);
                }
                result = target;
            } catch (IOException e) {
                e.printStackTrace();
            }
            File file = result;
            mainHandler.post(() -> callback.callback(file));
        });
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private File cache(String url) throws IOException {
        synchronized (locks.computeIfAbsent(url, k -> new Object())) {
            File file = cacheFile(url);
            if (file.exists()) return file;
            cacheRoot.mkdirs();
            File partial = new File(cacheRoot, file.getName() + ".download");
            // An interrupted or failed download starts again from zero in this stub, because
            // partial is overwritten; the library's file cache keeps the .download file and
            // resumes from its length.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                    copy(in, out, partial, body.contentLength(), url);
                }
            }
            if (!partial.renameTo(file)) throw new IOException("Can't rename " + partial);
            trim();
            notifyListeners(file, url, 100);
            return file;
        }
    }

    private void copy(InputStream in, OutputStream out, File partial, long length, String url) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            done += n;
            int percent = length > 0 ? (int) (done * 100 / length) : 0;
            if (partial != null && percent != lastPercent && percent < 100) {
                lastPercent = percent;
                notifyListeners(partial, url, percent);
            }
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list == null || list.isEmpty()) return;
        mainHandler.post(() -> {
            for (CacheListener listener : list) listener.onCacheAvailable(file, url, percent);
        });
    }

    private void trim() {
        File[] files = cacheRoot.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // The newest file is always kept in this stub, even when it alone is over maxCacheSize;
        // the library's size-based trim deletes any file, oldest first, while the total is over
        // the limit.
        for (int i = 0; i < files.length - 1 && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public interface DownloadCallback {
        void callback(File file);
    }

    public static final class Builder {

        private final File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(base, "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
