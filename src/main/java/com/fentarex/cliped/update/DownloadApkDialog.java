/*
 * Activity styled as a dialog that downloads and installs an APK named by Intent extras, acting as
 * the ApkDownloader's callback. The static launch methods build the same Intent with more extras
 * each; onCreate reads them, starts the download at once and styles the button, progress bar and
 * title. Progress fills the bar, a finished download lets the button relaunch the installer, and a
 * failure shows a toast, closes the dialog and by default opens the store page. When a package
 * name is given, a receiver closes the dialog once that package is reported as added.
 */
package com.fentarex.cliped.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fentarex.cliped.R;

import java.io.File;

public class DownloadApkDialog extends FragmentActivity implements ApkDownloader.DownloadCallback {

    /**
     * Lets the host app suppress failure handling while it reports itself busy.
     */
    public interface DownloadStatus {
        boolean isBusy();
    }

    /**
     * Static, so one checker set by setStatusChecker applies to every dialog instance until it is
     * replaced.
     */
    static DownloadStatus statusChecker;
    private ProgressBar progressBar;
    private ApkDownloader mDownloader;

    private String apkPath;
    private TextView tvTitle;

    public static void setStatusChecker(DownloadStatus statusChecker) {
        DownloadApkDialog.statusChecker = statusChecker;
    }

    /**
     * Extras not set here fall back to onCreate's defaults: the layout's styling and title, with
     * the store fallback on.
     */
    public static void launch(Context context, String url, boolean isCanCancel) {
        Intent intent = new Intent(context, DownloadApkDialog.class);
        intent.putExtra("url", url);
        intent.putExtra("isCanCancel", isCanCancel);
        context.startActivity(intent);
    }

    public static void launchStyled(Context context, String url, boolean isCanCancel, int bg, int pr, int tc) {
        Intent intent = new Intent(context, DownloadApkDialog.class);
        intent.putExtra("url", url);
        intent.putExtra("isCanCancel", isCanCancel);
        intent.putExtra("buttonBgDrawable", bg);
        intent.putExtra("progressDrawable", pr);
        intent.putExtra("buttonTextColor", tc);
        context.startActivity(intent);
    }

    public static void launchWithTitle(Context context, String url, boolean isCanCancel, int bg, int pr, int tc, String title) {
        Intent intent = new Intent(context, DownloadApkDialog.class);
        intent.putExtra("url", url);
        intent.putExtra("isCanCancel", isCanCancel);
        intent.putExtra("buttonBgDrawable", bg);
        intent.putExtra("progressDrawable", pr);
        intent.putExtra("buttonTextColor", tc);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void launchWithMarketFallback(Context context, String url, boolean isCanCancel, int bg, int pr, int tc, String title, boolean faildGo2Market) {
        Intent intent = new Intent(context, DownloadApkDialog.class);
        intent.putExtra("url", url);
        intent.putExtra("isCanCancel", isCanCancel);
        intent.putExtra("buttonBgDrawable", bg);
        intent.putExtra("progressDrawable", pr);
        intent.putExtra("buttonTextColor", tc);
        intent.putExtra("title", title);
        intent.putExtra("faildGo2Market", faildGo2Market);
        context.startActivity(intent);
    }

    public static void launchWithPackage(Context context, String url, boolean isCanCancel, int bg, int pr, int tc, String title, boolean faildGo2Market, String pn) {
        Intent intent = new Intent(context, DownloadApkDialog.class);
        intent.putExtra("url", url);
        intent.putExtra("isCanCancel", isCanCancel);
        intent.putExtra("buttonBgDrawable", bg);
        intent.putExtra("progressDrawable", pr);
        intent.putExtra("buttonTextColor", tc);
        intent.putExtra("title", title);
        intent.putExtra("faildGo2Market", faildGo2Market);
        intent.putExtra("pn", pn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only and not closed by outside touches, so the dialog ends through back when
        // allowed, a failure or a matching install.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.alert_dialog_download_apk);
        progressBar = findViewById(R.id.pb_download);
        progressBar.setMax(100);
        Intent mIntent = getIntent();
        String downloadUrl = mIntent.getStringExtra("url");
        tvTitle = findViewById(R.id.tv_title);
        mDownloader = ApkDownloader.create();
        mDownloader.setListener(this);
        mDownloader.startDownload(this, downloadUrl);
        findViewById(R.id.tv_alert_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apkPath stays null until onDownloadFinished, so taps before then do nothing;
                // afterwards each tap relaunches the installer.
                if (!TextUtils.isEmpty(apkPath)) {
                    mDownloader.installApk(getApplicationContext(), new File(apkPath));
                }
            }
        });
        TextView tvSure = findViewById(R.id.tv_alert_sure);
        // -1 means the extra was not passed and the layout's styling is kept; bg and pr are
        // drawable resource ids, while tc is used directly as a color value.
        int bg = mIntent.getIntExtra("buttonBgDrawable", -1);
        int pr = mIntent.getIntExtra("progressDrawable", -1);
        int tc = mIntent.getIntExtra("buttonTextColor", -1);
        if (bg != -1) {
            tvSure.setBackgroundResource(bg);
        }
        if (pr != -1) {
            progressBar.setProgressDrawable(getDrawable(pr));
        }
        if (tc != -1) {
            tvSure.setTextColor(tc);
        }

        if (mIntent.hasExtra("title")) {
            tvTitle.setText(mIntent.getStringExtra("title"));
        }

        // The receiver is only registered when there is a package name to match installs against.
        if(mIntent.hasExtra("pn")){
            registerInstallReceiver();
        }
    }

    @Override
    public void onBackPressed() {
        // Without isCanCancel, back is ignored; with it the dialog finishes and the download is
        // cancelled, so no later callback reaches it.
        if (getIntent().getBooleanExtra("isCanCancel", false)) {
            super.onBackPressed();
            mDownloader.cancel();
        }
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
    }


    @Override
    public void onDownloadFailed() {
        // A busy status checker silences the failure entirely, with no toast, and the dialog stays
        // open.
        if (statusChecker != null && statusChecker.isBusy())
            return;
        Toast.makeText(this, "下载失败,请稍后再试~", Toast.LENGTH_SHORT).show();
        finish();
        // The default of true means launch variants without this extra also fall back to the
        // store; the page opened is for this app's own package, not the pn extra.
        if (getIntent().getBooleanExtra("faildGo2Market", true)) {
            ApkDownloader.openMarket(getApplicationContext(), getPackageName());
        }
    }

    @Override
    public void onDownloadFinished(String apkPath) {
        // Called on the download thread; it only stores the path for the install button.
        this.apkPath = apkPath;
    }

    BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // REPLACED and REMOVED also pass the filter, but only PACKAGE_ADDED for the pn package
            // closes the dialog; getSchemeSpecificPart turns package:com.example.app into
            // com.example.app.
            if (intent != null && TextUtils.equals("android.intent.action.PACKAGE_ADDED", intent.getAction())) {
                if (intent.getData() != null && TextUtils.equals(intent.getData().getSchemeSpecificPart(), getIntent().getStringExtra("pn"))) {
                    Toast.makeText(context, "安装成功~", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    };

    /**
     * Guards onDestroy so unregisterReceiver is only called after a registration.
     */
    boolean receiverRegistered;

    private void registerInstallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiverRegistered){
            unregisterReceiver(installReceiver);
            receiverRegistered = false;
        }
    }
}
