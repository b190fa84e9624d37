/*
 * Downloads font archives to the app cache, unzips each into a per-task path and fans progress and
 * completion out to callbacks registered under the same task id. Every download passes the one
 * shared `downloadListener` to the download utility. That listener looks up the callbacks for the
 * task id in `listenersByTaskId` on each event. Callbacks should be added before `download` is
 * called, since events for a task with no entry are only logged.
 */
package com.fentarex.cliped.utils;

import android.util.ArrayMap;

import com.fentarex.cliped.app.App;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownFileListener;
import com.rd.veuisdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载字体工具类
 */


public class FontDownloader {

    /**
     * Maps each task id to its callbacks. The map itself is synchronized, but each value is a
     * plain list that `addListener` and `removeListener` change in place.
     */
    static Map<Long, List<DownloadCallback>> listenersByTaskId = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * @param addr   下载地址
     * @param taskId 下载任务
     */
    public static void download(String addr, long taskId) {
        // The archive path is derived from the task id, for example task 42 gives
        // "<cacheDir>/42.zip", so two downloads with the same id share one file.
        String fontPath = App.getInstance().getCacheDir().getPath() + '/' + taskId + ".zip";
        new DownLoadUtils(App.getInstance(), taskId, addr, fontPath).DownFile(downloadListener);
    }

    /**
     * A callback is asked for its position on every event, and that position is handed straight
     * back to it. One callback can therefore map a task to whatever slot it currently shows.
     */
    public interface DownloadCallback {
        int getPosition(long taskId);

        void onProgress(int position, int progress);

        void onFinished(int position, String zipFilePath);
    }

    static IDownFileListener downloadListener = new IDownFileListener() {
        @Override
        public void onProgress(long taskId, int progress) {
            // A task with no registered callbacks gets a null list here, and its progress is only
            // logged.
            List<DownloadCallback> listeners = listenersByTaskId.get(taskId);
            if (listeners != null) {
                for (DownloadCallback listener : listeners) {
                    listener.onProgress(listener.getPosition(taskId), progress);
                }
            }
            timber.log.Timber.e("onProgress " + taskId + " - " + progress);
        }

        @Override
        public void Finished(long taskId, String zipPath) {
            // The unzip target is derived from the task id as well, for example task 42 unzips to
            // "<cacheDir>/42.ttf". That path is what callbacks receive.
            String tmpFileDir = App.getInstance().getCacheDir().getPath() + "/" + taskId + ".ttf";
            try {
                // If unzip throws an IOException, the catch below only prints it. The zip is then
                // left on disk and no callback hears that the task finished.
                timber.log.Timber.e("unzip " + FileUtils.unzip(zipPath, tmpFileDir));
                File zipFile = new File(zipPath);
                if (zipFile.exists()) {
                    // The archive is deleted only after unzip has returned.
                    zipFile.delete();
                }
                List<DownloadCallback> listeners = listenersByTaskId.get(taskId);
                if (listeners != null) {
                    for (DownloadCallback listener : listeners) {
                        listener.onFinished(listener.getPosition(taskId), tmpFileDir);
                    }
                }
                timber.log.Timber.e("Finished " + taskId + " - " + zipPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void Canceled(long id) {

        }
    };

    /**
     * 往工具类中添加监听器，用来感知监听
     */
    public static void addListener(DownloadCallback listener, long taskId) {
        // A listener added twice for the same task is stored twice and notified twice per event.
        // `removeListener` drops every copy.
        if (listenersByTaskId.containsKey(taskId)) {
            listenersByTaskId.get(taskId).add(listener);
        } else {
            ArrayList<DownloadCallback> listeners = new ArrayList<>();
            listeners.add(listener);
            listenersByTaskId.put(taskId, listeners);
        }
    }

    public static void removeListener(DownloadCallback callback) {
        // Removes the callback by identity from every task it is registered under, wherever it
        // appears.
        Set<Map.Entry<Long, List<DownloadCallback>>> entries = listenersByTaskId.entrySet();
        ArrayList list = new ArrayList();
        for (Map.Entry<Long, List<DownloadCallback>> longListEntry : entries) {
            ArrayList<DownloadCallback> deleteList = new ArrayList<>();
            List<DownloadCallback> callbacks = longListEntry.getValue();
            for (DownloadCallback c : callbacks) {
                if (c == callback) {
                    deleteList.add(c);
                }
            }
            // A task whose list ends up empty has its key collected rather than removed at once.
            // This avoids changing the map while its entry set is being iterated.
            if (deleteList.size()>0) {
                callbacks.removeAll(deleteList);
                if(callbacks.size()<=0){
                    list.add(longListEntry.getKey());
                }
            }
        }

        // The emptied task ids are dropped only after the scan has finished.
        for (Object object : list) {
            listenersByTaskId.remove(object);
        }
    }

}
