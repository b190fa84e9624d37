/*
 * Turns the music items picked in SplitMusicPlayer into trimmed local audio files and returns them
 * to the calling activity. run prepares each item in order. An item is ready at once in local
 * mode, through an immediate proxy download, or once a cache listener reports the whole file
 * cached. Every route ends in onItemFinished. When the finished count reaches the list size, the
 * last finisher cuts every item with AudioEditor, sets the activity result and finishes the
 * activity on the UI thread.
 */
package com.fentarex.cliped.utils;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.fentarex.cliped.mvp.ui.activity.DouCeResourceLibraryActivity;
import com.lansosdk.videoeditor.AudioEditor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import logging.log.Logger;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

class CutAudioTask extends Thread {
    /**
     * Counts items whose file is ready; it changes only inside the synchronized onItemFinished,
     * because download callbacks on other threads can finish items at the same time.
     */
    int cutIndex;
    /**
     * The caller's own list of Map<String, String> entries; this task writes cacheFilePath into
     * those maps in place.
     */
    final ArrayList items;
    final HttpProxyCacheServer proxyCache;
    final SplitMusicPlayer owner;

    CutAudioTask(SplitMusicPlayer owner, ArrayList selectedItems, HttpProxyCacheServer proxyCache) {
        this.owner = owner;
        this.items = selectedItems;
        this.proxyCache = proxyCache;
    }

    @Override
    public void run() {
        // This loop only starts each item; items waiting on the proxy finish later on other
        // threads. With an empty list nothing ever finishes, so no result is delivered.
        for (int i = 0; i < items.size(); i++) {
            cutItem(i);
        }
    }

    public synchronized void onItemFinished() {
        cutIndex++;
        // The item that brings the count up to the list size runs the whole cut on its own thread,
        // while still holding this lock.
        if (cutIndex == items.size()) {
            finishWithResults();
        }
    }

    private void finishWithResults() {
        ArrayList<DouCeResourceLibraryActivity.DouCeMusicResource> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, String> item = (Map<String, String>) items.get(i);
            String startProp = item.get("splitStart");
            String lengthProp = item.get("splitLength");
            // Items without a chosen segment are not cut and keep whatever cacheFilePath they
            // have.
            if (TextUtils.isEmpty(lengthProp)) continue;
            String cacheFile = item.get("cacheFilePath");
            if (cacheFile == null) continue;
            // Split values are stored in milliseconds, but the cut takes seconds: splitStart
            // "1500.0" and splitLength "30000.0" cut 30 s starting at 1.5 s. A missing start means
            // 0.
            String result = new AudioEditor()
                    .executeCutAudio(cacheFile,
                            TextUtils.isEmpty(startProp) ? 0 : Float.parseFloat(startProp) / 1000,
                            Float.parseFloat(lengthProp) / 1000);
            if (result == null) {
                result = cacheFile;
            }
            File file = new File(cacheFile);
            // The cached copy is deleted only when a separate cut file replaces it; in local mode
            // cacheFile is the user's own music file, so it is kept.
            if (file.exists() && !owner.localMode && !result.equals(cacheFile)) file.delete();
            item.put("cacheFilePath", result);

        }
        // Every item is reported, including those skipped above, each with its current
        // cacheFilePath, author and name.
        for (Object element : items) {
            Map<String, String> item = (Map<String, String>) element;
            DouCeResourceLibraryActivity.DouCeMusicResource resource = new DouCeResourceLibraryActivity.DouCeMusicResource();
            resource.setPath(item.get("cacheFilePath"));
            resource.setAuthor(item.get("musicAuthor"));
            resource.setName(item.get("musicName"));
            list.add(resource);
        }
        Intent intent2 = owner.activity.getIntent();
        // The code comes from the intent that started the activity. At -1 no result is set, but
        // the activity still finishes.
        int requestCode = intent2.getIntExtra("requestCode", -1);
        Bundle b2 = new Bundle();
        Intent i2 = new Intent();
        b2.putInt("requestCode", requestCode);
        b2.putSerializable("datas", list);
        i2.putExtras(b2);
        if (requestCode != -1) owner.activity.setResult(requestCode, i2);
        // This method runs on whichever thread finished last, so hiding the loading view and
        // finishing the activity are posted to the UI thread.
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.baseView.hideLoading();
                owner.activity.finish();
            }
        });

    }

    private void cutItem(int i) {
        Map<String, String> item = (Map<String, String>) items.get(i);
        String path = item.get("musicFile");
        // musicFile is already a local path here, so the item finishes synchronously on this
        // thread.
        if (owner.localMode) {
            item.put("cacheFilePath", path);
            onItemFinished();
        } else if (proxyCache.isCached(path)) {
            cacheSource(item, path, proxyCache);
        } else {
            // Not cached yet: wait until the proxy reports 100 percent, then drop the listener and
            // copy the file.
            proxyCache.registerCacheListener(new CacheListener() {
                @Override
                public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                    Logger.e("onCacheAvailable " + percentsAvailable);
                    if (percentsAvailable >= 100) {
                        proxyCache.unregisterCacheListener(this, path);
                        cacheSource(item, path, proxyCache);
                    }
                }
            }, path);
            // Preparing a player through the proxy URL makes the proxy download the file
            String proxUrl = proxyCache.getProxyUrl(path);
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(proxUrl);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        // Nothing is played; the player only opens the proxy URL and is released
                        // once prepared.
                        mp.release();
                    }
                });
                mp.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads path into a timestamp-named file in the app cache dir, then copies it with Okio to
     * a second name that becomes cacheFilePath.
     */
    final void cacheSource(Map<String, String> item, String path, HttpProxyCacheServer cache) {
        cache.download(path, owner.application.getApplicationContext().getCacheDir().getPath() + "/" + System.currentTimeMillis(), new HttpProxyCacheServer.DownloadCallback() {
            @Override
            public void callback(File result) {

                // The trailing "1" keeps the copy's name different from the download's, even when
                // both timestamps fall in the same millisecond.
                String result2 = owner.application.getApplicationContext().getCacheDir().getPath() + "/" + System.currentTimeMillis() + "1";
                try {
                    BufferedSource source = Okio.buffer(Okio.source(result));
                    try {
                        BufferedSink sink = Okio.buffer(Okio.sink(new File(result2)));
                        try {
                            sink.writeAll(source);
                        } finally {
                            sink.close();
                        }
                    } finally {
                        source.close();
                    }
                    item.put("cacheFilePath", result2);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This is reached when the copy fails too, so the count still completes; a failed
                // item keeps its earlier cacheFilePath.
                onItemFinished();
            }
        });
    }
}
