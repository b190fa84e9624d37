/*
 * Downloads a list of URLs into a download folder under the app's files directory and reports
 * progress to a listener on the Android main thread. Each file is named by the MD5 of its URL plus
 * the response's content subtype. startDownload returns a shared DownloadState at once and hands
 * each URL to downloadFile, which runs on its own IO subscription, so transfers can overlap. All
 * of them share that state: progress sums each file's share, filesLeft counts down to a single
 * onComplete, and cancelled stops the read loops and suppresses callbacks.
 */
package com.fentarex.cliped.utils;

import com.fentarex.cliped.basic.app.AppDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {

    private static String filesDir = AppDelegate.getApplication().getFilesDir().getPath();

    /**
     * One instance is shared by all downloads of a startDownload call. filesLeft counts unfinished
     * files and becomes -1 once onComplete has been scheduled.
     */
    public static class DownloadState {
        volatile boolean cancelled = false;
        boolean cancelSet = false;
        float progress = 0;
        int filesLeft = 0;

        /**
         * Only the first call has any effect, because cancelSet is then true. The failure path in
         * downloadFile writes cancelled directly and leaves cancelSet unchanged.
         */
        public void setCancelled(boolean cancelled) {
            if (cancelSet) return;
            this.cancelled = cancelled;
            cancelSet = true;
        }
    }

    /**
     * Returns before any byte is fetched. One client with 30-minute timeouts is reused for every
     * URL. downloadFile only schedules its work and returns, so this loop ends almost at once, and
     * a cancel mostly takes effect in each transfer's read loop.
     */
    public static DownloadState startDownload(String[] urls, DownloadListener listener){
        final DownloadState state = new DownloadState();
        state.filesLeft = urls.length;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.callTimeout(30L, TimeUnit.MINUTES);
                builder.connectTimeout(30 * 1L, TimeUnit.MINUTES);
                builder.readTimeout(30 * 1L, TimeUnit.MINUTES);
                OkHttpClient client = builder.build();
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i];
                    if(state.cancelled) break;
                    else downloadFile(state, url, client, urls.length, listener);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
        return state;
    }

    /**
     * numOfFiles splits the overall 100% evenly among files, whatever their sizes. A non-2xx
     * status becomes an IOException and lands in the catch. A file that fails before its end is
     * reported never decrements filesLeft, so onComplete is not raised.
     */
    private static void downloadFile(DownloadState state, String url, OkHttpClient client, int numOfFiles, DownloadListener listener){
        final String FURL = url;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                String url = FURL;
                notifyDownloadStart(url,listener, state);
                Response response = null;
                FileOutputStream outputStream = null;
                try{
                    Request request = new Request.Builder().get().url(url).build();
                    final Call call = client.newCall(request);
                    response = call.execute();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    ResponseBody body = response.body();
                    InputStream inputStream = body.byteStream();
                    String md5 = md5(url);
                    String path = filesDir + "/download";
                    File uploadFile = new File(path);
                    // Without a Content-Type the name ends in a bare dot. The same URL always maps
                    // to the same name, so a repeat download overwrites the earlier file.
                    String fileType = body.contentType() != null ? body.contentType().subtype().trim() : "";
                    if (!(uploadFile.exists()) && !(uploadFile.isDirectory())) {
                        uploadFile.delete();
                        uploadFile.mkdir();
                    }
                    // contentLength is -1 when the length is unknown; that case skips per-chunk
                    // progress and is finished after the loop.
                    long fileSize = body.contentLength();
                    File subFile = new File(path+"/"+ md5 +"."+ fileType);
                    outputStream = new FileOutputStream(subFile);
                    int len = 0;
                    int onReceivedSize = 0;
                    byte[] buffer = new byte[2048];
                    while ((len = inputStream.read(buffer)) != -1 && !state.cancelled){
                        outputStream.write(buffer, 0, len);
                        if (fileSize < 0) continue;
                        //每次增长进度
                        float percentProgress = len * 1.0F / fileSize * 100.0F / numOfFiles;

                        onReceivedSize += len;
                        // With a declared length, the end is reported when the received bytes
                        // match it exactly.
                        if (onReceivedSize == fileSize) {
                            // This must run before the updateProgress below, because that call is
                            // what sees filesLeft reach 0 and schedules onComplete.
                            notifyDownloadEnd(url, listener, state);
                        }
                        float progress = onReceivedSize * 1.0F / fileSize * 100.0F;//0 - 100

                        updateProgress(state, percentProgress, progress, listener, url);
                    }
                    // For an unknown length the file's whole share is added at once, again after
                    // the end is counted so the last file can trigger onComplete.
                    if (fileSize < 0 && !state.cancelled) {
                        notifyDownloadEnd(url, listener, state);
                        updateProgress(state, 100.0F / numOfFiles, 100.0F, listener, url);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    if(state.cancelled) subFile.delete();
                }catch (Exception e){
                    e.printStackTrace();
                    if(listener.shouldRetry(url)) state.cancelled = true;
                }finally {
                    // This covers the exception path; on success the stream was already closed.
                    if (outputStream != null) try { outputStream.close(); } catch (IOException ignored) {}
                    if (response != null) response.close();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    /**
     * The cancelled check runs when the posted main-thread task executes, not when it is
     * scheduled.
     */
    private static void notifyDownloadStart(String url, DownloadListener listener, DownloadState state){
        final String FURL = url;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (!state.cancelled) listener.onStart(FURL);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * The method is static synchronized, so it shares the class lock with updateProgress, and
     * concurrent downloads change and test filesLeft one at a time.
     */
    private static synchronized void notifyDownloadEnd( String url, DownloadListener listener, DownloadState state){
        state.filesLeft--;
        final String FURL = url;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (!state.cancelled) {
                    listener.onDownloadEnd(FURL);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * state.progress is read when the main-thread task runs, so it may already include shares
     * added later. Setting filesLeft to -1 makes onComplete fire once.
     */
    private static synchronized void updateProgress(DownloadState state, float progress, float progressTwo, DownloadListener listener, String url){
        state.progress += progress;
        final String FURL = url;
        final float PROGRESS1 = progressTwo;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if(!state.cancelled) listener.onProgress(PROGRESS1, state.progress, FURL);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        // Completion is derived from counting finished files, not from the summed shares.
        if(state.filesLeft == 0) {
            state.filesLeft = -1;
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    if(!state.cancelled)listener.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        }
    }

    /**
     * 先选择md5类型，然后将数据交给其处理，再用digest()方法将数据返回
     * @param input 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String md5(String input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input.getBytes("UTF8"));
            byte[] s = md5.digest();//进行加密并返回字节数组
            String result = "";//字符串初始化
            for (int i=0; i<s.length; i++) {
                // OR-ing the masked byte with 0xFFFFFF00 forces eight hex digits, and substring(6)
                // keeps the last two. This zero-pads small bytes: 0x0a becomes ffffff0a, then 0a.
                // The result has 32 digits.
                result += Integer.toHexString(s[i] & 0x000000FF | 0xFFFFFF00).substring(6);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Callbacks run on the main thread and are skipped once the state is cancelled. progressOne is
     * the current file's 0–100 percentage and progressTwo the summed total. A true answer from
     * shouldRetry after a failure cancels the whole batch.
     */
    public interface DownloadListener {
        void onStart(String url);

        void onProgress(float progressOne, float progressTwo, String url);

        void onDownloadEnd(String url);

        void onComplete();

        boolean shouldRetry(String url);
    }
}
