/*
 * Downloads an APK over HTTP on an io thread, reports progress and failure to a DownloadCallback
 * on the main thread, then launches the system installer on the saved file. startDownload is the
 * entry point: on API levels above Lollipop it checks storage permission and, if that is missing,
 * requests it through RxPermissions before downloading. The shared cancelled flag is reset by
 * startDownload and set by cancel. It is checked before callbacks, inside the copy loop and before
 * installing. listener is read each time a callback fires, so it may be set at any point before
 * then.
 */
package com.fentarex.cliped.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloader {

    /**
     * Set to the application context by startDownload; the download and install steps use the
     * activity passed along instead.
     */
    public Context context;

    /**
     * Read when each callback fires; while null, progress, failure and finish events are dropped.
     */
    DownloadCallback listener;

    /**
     * Subscription of the running download, disposed and cleared by cancel.
     */
    private Disposable disposable;

    /**
     * Reset by startDownload, set by cancel; progress, failure, the copy loop and installApk all
     * return early while it is true.
     */
    boolean cancelled;

    public static ApkDownloader create() {
        return new ApkDownloader();
    }

    /**
     * progress is a rounded percent of the response's content length; apkPath is the path of the
     * saved file.
     */
    public interface DownloadCallback {
        void onProgress(int progress);
        void onDownloadFailed();
        void onDownloadFinished(String apkPath);
    }
    /**
     * Below API 23 permissions are granted at install time, so it returns true without checking;
     * any exception from the check counts as not granted.
     */
    public final boolean hasStoragePermission(FragmentActivity activity,String permition){
        boolean has = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                has = ContextCompat.checkSelfPermission(activity, permition) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return has;
    }
    public void startDownload(final FragmentActivity activity, final String url) {
        cancelled = false;
        context = activity.getApplication();
        // On API 22 and up the read permission decides between downloading now and asking first;
        // older versions download directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            boolean has = hasStoragePermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE);
            //未授权,申请获取存储权限
            if (!has) {
                if(cancelled)return;
                requestPermissionsAndDownload(activity, url);
            }else{
                if(cancelled)return;
                downloadInBackground(url, activity);
            }
        } else {
            downloadInBackground(url, activity);
        }

    }

    private void requestPermissionsAndDownload(FragmentActivity context, final String url) {
        // requestEach emits one Permission per name; buffer(2) groups the read and write results
        // into one list so handlePermissionResult runs once.
        new RxPermissions(context)
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .buffer(2)
                .subscribe(new Observer<List<Permission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Permission> permissions) {
                        handlePermissionResult(permissions);
                    }

                    public void handlePermissionResult(List<Permission> permissions) {
                        // Downloads when two results are present; a list of any other size, or a
                        // null list, reports failure.
                        if (permissions != null && permissions.size() == 2) {
                            if(cancelled)return;
                            downloadInBackground(url, context);
                        } else {
                            if(cancelled)return;
                            notifyFailed();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the permission stream is reported the same way as a failed
                        // download.
                        notifyFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void openMarket(Context context,String pn) {
        try {
            Uri uri = Uri.parse("market://details?id="+pn);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("CheckResult")
    private void downloadInBackground(final String url, final FragmentActivity activity) {
        // downloadApk runs blocking inside subscribe on an io thread; its exceptions are caught
        // here and turned into a failure callback rather than reaching the stream.
        disposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                try {
                    downloadApk(url, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailed();
                }
            }
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    private void notifyFailed() {
        if(cancelled)return;
        // Posts the failure callback to the main thread so the listener can touch views; cancelled
        // is checked again there because cancel may run between posting and delivery.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (listener != null){
                    if(cancelled)return;
                    listener.onDownloadFailed();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void downloadApk(String url, Context context) throws IOException {
        FileOutputStream fileOutputStream = null;
        InputStream is = null;
        String localPath;
        // On API 24 and up the file goes to the app cache dir and is later shared through
        // FileProvider; older versions write to the public Downloads folder and use a file Uri.
        // The name is the current epoch millis plus .apk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             localPath = context.getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".apk";
        } else {
            localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + System.currentTimeMillis() + ".apk";
        }

        // Opened before the request so the finally block can close it; if this throws, nothing
        // else has been opened yet.
        fileOutputStream = new FileOutputStream(localPath);
        Response response = null;
        try {
            int byteCount = 0;
            // A new client is built for each download, with 20-second connect, read and write
            // timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            Request request = new Request.Builder().get().url(url).build();
            Call call = client.newCall(request);
            response = call.execute();
            // A non-2xx status becomes an IOException, which downloadInBackground turns into a
            // failure callback.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }
            ResponseBody responseBody = response.body();
            is = responseBody.byteStream();
            // contentLength is -1 when the size is unknown; then no progress is reported, only the
            // final result.
            long total = responseBody.contentLength();
            byte[] buf = new byte[2048];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                // Checked after each read and before writing, so a cancel stops copying within one
                // 2048-byte chunk.
                if(cancelled)
                    break;
                fileOutputStream.write(buf, 0, len);
                byteCount += len;
                if (total > 0) {
                    // Example: 1024 of 4096 bytes gives 1024 / 4096 * 100 = 25.0, which
                    // updateProgress rounds to 25.
                    float percent = (float) byteCount*1.0f / total*1.0f * 100;
                    updateProgress(percent);
                }
            }
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
            if (is != null) is.close();
            if (response != null) response.close();
            // A cancel disposes the download, so the read may end in an exception too.
            if (cancelled) new File(localPath).delete();
        }
        // A cancelled download neither notifies nor installs; its file was already deleted in the
        // finally block.
        if (cancelled) {
            return;
        }
        onDownloaded(localPath, context);

    }

    /**
     * Runs on the download's io thread: the listener gets the path first, then the installer is
     * launched.
     */
    private void onDownloaded(String apkPath, Context context) {
        if (listener != null)
            listener.onDownloadFinished(apkPath);
        installApk(context, new File(apkPath));

    }

    /**
     * Public so the dialog can relaunch the installer for a file that is already saved; does
     * nothing after cancel.
     */
    public void installApk(Context context, File file) {
        if(cancelled)return;
        Intent intent = new Intent();
        Uri uri = null;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared as packageName +
            // ".update.provider"; the read grant lets the installer open the content Uri.
            uri = FileProvider.getUriForFile(context, context.getPackageName()+".update.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);

    }


    @SuppressLint("CheckResult")
    private void updateProgress(final float percent) {
        if(cancelled)return;
        // Like notifyFailed, this posts to the main thread; the percent is rounded there, e.g.
        // 33.4 becomes 33 and 33.5 becomes 34.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                int p = Math.round(percent);
                if (listener != null){
                    if(cancelled)return;
                    listener.onProgress(p);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Repeated calls do nothing; setting the flag makes the copy loop exit and delete the partial
     * file, and disposing drops the download subscription.
     */
    public void cancel() {
        if(cancelled)return;
        cancelled = true;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
