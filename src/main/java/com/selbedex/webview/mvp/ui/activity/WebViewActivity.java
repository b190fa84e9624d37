/*
 * Hosts a BridgeWebView that opens the page named by the EXTRA_URL, EXTRA_TITLE and
 * EXTRA_NEED_DECODE intent extras, and lets page script reach native features: VIP checks, a
 * purchase dialog, video and apk downloads, sharing, login and jumps to other screens. initData
 * needs initView to have run first, because it uses topBar and webView and loads the URL through
 * them. Calls from the page come in through registered bridge handlers or the JsApi object and
 * land in the JsApi.Listener methods here. Those methods check login and VIP state with
 * UserManager and pass network work to the presenter. The presenter answers through the
 * WebViewContract.ContractView methods, which share progressDialog and downloadCancelled to drive
 * the download dialog.
 */
package com.selbedex.webview.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbedex.webview.R;
import com.selbedex.webview.di.DaggerWebViewComponent;
import com.selbedex.webview.jsbridge.BridgeHandler;
import com.selbedex.webview.jsbridge.BridgeWebView;
import com.selbedex.webview.jsbridge.JsApi;
import com.selbedex.webview.jsbridge.WebViewCallback;
import com.selbedex.webview.mvp.contract.WebViewContract;
import com.selbedex.webview.mvp.presenter.WebViewPresenter;
import com.selbedex.webview.widge.WebChromeHandler;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.entity.ShareBean;
import com.fentarex.cliped.basic.model.entity.UserInfo;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.dialog.BuyDialog;
import com.fentarex.cliped.dialog.ShareDialog;
import com.fentarex.cliped.utils.MediaUtils;
import com.fentarex.cliped.utils.PermissionUtils;
import com.fentarex.cliped.utils.ShareUtils;
import com.fentarex.cliped.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.component.AppComponent;
import com.qmuiteam.qmui.util.QMUINotchHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.rd.veuisdk.ui.ExtProgressDialog;
import com.rd.veuisdk.utils.SysAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import log.util.Logger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WebViewActivity extends BaseActivity<WebViewPresenter> implements JsApi.Listener,
        WebViewContract.ContractView, ShareDialog.ShareCallback, UMShareListener {

    public static final int REQUEST_FILE_CHOOSER = 1001;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_IMMERSIVE = 1;

    /**
     * Shared by the bridge handlers, both to encode their JSON replies and to parse incoming
     * parameters.
     */
    Gson gson = new Gson();

    public boolean pendingLoad = false;

    public QMUITopBarLayout topBar;
    public ProgressBar progressBar;
    /**
     * Created in initData; postMessage and onDestroy use it without a null check, so both rely on
     * initData having run.
     */
    public WebChromeHandler.ProgressHandler messageHandler;

    /**
     * Created lazily by getChromeClient, so the web view and onActivityResult use the same
     * WebChromeHandler instance.
     */
    private WebChromeHandler chromeClient;
    public BridgeWebView webView;
    private String url;
    private String title;
    /**
     * Read from the extras before prepareUrl runs, because prepareUrl decides from it whether to
     * URL-decode.
     */
    private boolean needDecode = false;

    QMUIWebViewContainer webViewContainer;

    private ExtProgressDialog progressDialog;
    /**
     * Set when the user dismisses the progress dialog and cleared when showLoading builds a new
     * one; it keeps the failure toasts from showing after a deliberate cancel.
     */
    private boolean downloadCancelled;
    /**
     * Built on the first purchase request and reused after that; dismissed after a successful
     * payment and in onDestroy.
     */
    private BuyDialog buyDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes this activity in as the view contract; inject then sets the presenter through
        // WebViewActivityMembersInjector.
        DaggerWebViewComponent
                .builder()
                .appComponent(appComponent)
                .viewContract(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Asks for hardware acceleration on the window before the layout id is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // This layout must contain webview_container, topbar and progress_bar, which initView
        // looks up.
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean useTranslucent() {
        return true;
    }

    @Override
    protected boolean useQMUITopBar() {
        return false;
    }

    @Override
    protected void initView() {
        webViewContainer = findViewById(R.id.webview_container);
        topBar = findViewById(R.id.topbar);
        progressBar = findViewById(R.id.progress_bar);

        topBar.getTopBar().setBottomDividerAlpha(0);

        initWebView();
        initListeners();
    }

    private void initWebView() {
        // The web view is built in code and added to the container only at the end of initWebView,
        // after all settings and handlers are in place.
        webView = new BridgeWebView(this);
        WebSettings webSettings = webView.getSettings();

        // 优化缓存系统
        String appCacheDir = this.getFilesDir().getAbsolutePath() + File.separator + "app_web_cache";
        // The web database and the geolocation database share one private "database" directory,
        // and the app cache goes under the internal files directory.
        webSettings.setDatabaseEnabled(true);
        String database = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(database);
        webSettings.setGeolocationDatabasePath(database);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAppCacheEnabled(true);

        //允许访问文件，可以读取assets目录和文件系统内容
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        //不支持缩放操作
        webSettings.setSupportZoom(false);
        //允许使用地理位置
        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Going through getChromeClient creates the single WebChromeHandler that onActivityResult
        // later casts back.
        webView.setWebChromeClient(getChromeClient());
        webView.setDownloadListener(new WebViewDownloadListener());

        JsApi jsApi = new JsApi();
        jsApi.setListener(this);
        // Exposes JsApi to page script as the object "android", with this activity as its
        // listener, so script calls end up in the same listener methods the bridge handlers use.
        webView.addJavascriptInterface(jsApi, "android");
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnKeyListener(this::onWebViewKey);

        // Handlers are registered before any URL is loaded, so the first page can already call
        // them.
        registerJsHandlers();

        webViewContainer.addWebView(webView, false);
    }

    /**
     * Consumes only the ACTION_DOWN of the back key, and only when the web view has history. In
     * every other case it returns false, so the activity handles back itself.
     */
    private boolean onWebViewKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String tempUrl = bundle.getString("EXTRA_URL");
            // A URL containing "appWebView" runs full-screen without the top bar; loadPage repeats
            // this check later on the final, possibly decoded URL.
            if (!TextUtils.isEmpty(tempUrl) && tempUrl.contains("appWebView")) {
                hideTopBar();
            } else {
                showTopBar();
            }
            // The title may be null; showTitle ignores null or empty values.
            this.title = bundle.getString("EXTRA_TITLE");
            this.needDecode = bundle.getBoolean("EXTRA_NEED_DECODE", false);
            // For a missing or empty URL, prepareUrl is skipped and url stays null, so loadPage is
            // called with null.
            if (tempUrl != null && tempUrl.length() > 0) {
                prepareUrl(tempUrl);
            }
        } else {
            showTopBar();
        }

        messageHandler = new WebChromeHandler.ProgressHandler(this);

        showTitle(title);

        // loadPage re-applies the top-bar decision to the URL after prepareUrl, which may differ
        // from the raw extra once it has been decoded.
        loadPage(url);
    }

    /**
     * The progress bar and container must sit in FrameLayout parents, because their layout params
     * are cast to FrameLayout.LayoutParams; setting the margins to zero moves both to the top of
     * the screen.
     */
    private void hideTopBar() {
        topBar.setVisibility(View.GONE);
        (((FrameLayout.LayoutParams)progressBar.getLayoutParams())).topMargin = 0;
        progressBar.requestLayout();
        (((FrameLayout.LayoutParams)webViewContainer.getLayoutParams())).topMargin = 0;
        webViewContainer.requestLayout();
    }

    private void showTopBar() {
        // The margins are set in a posted runnable so topBar.getHeight() is read after layout. If
        // hideTopBar runs before the runnable, as when initData shows the bar and loadPage then
        // hides it, the visibility check returns early and the margins stay at zero.
        topBar.post(() -> {
            if (topBar.getVisibility() != View.VISIBLE) {
                return;
            }
            (((FrameLayout.LayoutParams)progressBar.getLayoutParams())).topMargin = topBar.getHeight();
            progressBar.requestLayout();
            (((FrameLayout.LayoutParams)webViewContainer.getLayoutParams())).topMargin = topBar.getHeight();
            webViewContainer.requestLayout();
        });

        // Visibility is set at once, before the posted runnable reads it.
        topBar.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    protected void initListeners() {
        // The top-bar back button always finishes the activity, unlike the hardware back key,
        // which steps back through web history first.
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }

    public void showTitle(String title){
        // Null or empty titles keep the current title; the topBar null check allows calls made
        // before initView.
        if(title != null && !title.equals("")
                && topBar != null){
            this.title = title;

            topBar.setTitle(this.title);
        }
    }

    private void prepareUrl(String tempUrl) {
        // String.valueOf turns a null manufacturer into "null", so the comparison cannot throw.
        if ("Meizu".equalsIgnoreCase(String.valueOf(Build.MANUFACTURER))) {
            long buildTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(tempUrl) && tempUrl.endsWith("user-agreement.html")) {
                // While the current time is before ApiConfig.buildTimestamp, read as milliseconds,
                // the remote agreement page is replaced by the bundled asset copy; a value that is
                // not numeric makes Long.parseLong throw NumberFormatException.
                if (buildTime < Long.parseLong(ApiConfig.buildTimestamp)) {
                    tempUrl = "file:///android_asset/user-agreement.html";
                }
            }
            if (!TextUtils.isEmpty(tempUrl) && tempUrl.endsWith("user-privacy.html")) {
                if (buildTime < Long.parseLong(ApiConfig.buildTimestamp)) {
                    tempUrl = "file:///android_asset/user-privacy.html";
                }
            }
        }

        if (needDecode) {
            try {
                tempUrl = URLDecoder.decode(tempUrl, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }

            this.url = tempUrl;
        } else {
            this.url = tempUrl;
        }
    }

    protected WebChromeClient getChromeClient() {
        if (chromeClient == null)
            chromeClient = new WebChromeHandler(this);

        return chromeClient;
    }

    /**
     * Builds a Message from the three ints and queues it on messageHandler; it needs initData to
     * have created the handler.
     */
    public void postMessage(int what, int arg1, int arg2) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The cast holds because getChromeClient only ever creates a WebChromeHandler; the file
        // chooser result is passed on before super handles it.
        WebChromeHandler chromeClient = (WebChromeHandler) getChromeClient();
        chromeClient.onFileChooserResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Drops any queued progress messages so none reach the activity after it is destroyed.
        messageHandler.removeCallbacksAndMessages(null);

        if (webView != null) {
            webView.destroy();
        }
        // Nulling webView lets later code see it as gone after destroy.
        webView = null;

        if (buyDialog != null) {
            buyDialog.dismiss();
        }

        // Clears the share helper in ShareUtils that shareQq and shareQzone get through
        // getShareHelper.
        ShareUtils.setShareHelper(null);

        super.onDestroy();
    }

    /**
     * 显示消息
     *
     * @param message
     */
    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPayResult(Map<String, String> resultMap) {
        // Runs on the UI thread because it shows toasts and dismisses a dialog. A resultStatus of
        // "6001" shows the cancel message, "9000" counts as success, and any other or missing
        // value shows the error message.
        runOnUiThread(() -> {
            if (TextUtils.equals(resultMap.get("resultStatus"), "6001")) {
                showMessage("支付失败，您取消了支付");
            } else if (TextUtils.equals(resultMap.get("resultStatus"), "9000")) {
                showMessage("支付成功，恭喜成为抖册VIP");

                // Reloading the user info ends in showUserInfo, so a successful payment finally
                // closes this screen.
                mPresenter.loadUserInfo();
                if (buyDialog != null) {
                    buyDialog.dismiss();
                }
            } else {
                showMessage("支付异常");
            }
        });
    }

    /**
     * Receives an int code on the EventBus tag "wx_buy", and reports every code to MobclickAgent.
     * Code 0 follows the same success path as "9000", -1 and -2 show failure and cancel messages,
     * and any other code is ignored.
     */
    @Subscriber(tag = "wx_buy")
    private void buy(int code) {
        MobclickAgent.reportError(getApplicationContext(), "wechat result code :" + code);
        switch (code) {
            case 0:
                showMessage("支付成功，恭喜成为抖册VIP");

                mPresenter.loadUserInfo();

                if (buyDialog != null) {
                    buyDialog.dismiss();
                }

                break;
            case -1:
                showMessage("支付失败");
                break;
            case -2:
                showMessage("支付失败，您取消了支付");
                break;

            default:
                break;
        }
    }

    /**
     * 个人信息接口返回最新数据，进行用户信息的刷新
     *
     * @param userInfo
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Every successful user-info load posts true on the "updateUser" tag and then closes this
        // screen.
        EventBus.getDefault().post(true, "updateUser");

        finish();
    }

    @Override
    public void showLoading() {
        // The dialog is built only once per download, which also resets the cancel flag; each
        // call, new dialog or not, sets the progress to 1 out of 100.
        if(progressDialog == null) {
            downloadCancelled = false;
            progressDialog = SysAlertDialog.showProgressDialog(this, "视频下载中...",
                    false, true,
                    this::onDownloadDialogDismiss);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMax(100);
        }
        progressDialog.setProgress(1);
    }

    /**
     * Marks the download as cancelled by the user, asks the presenter to stop it, and drops the
     * dialog so the next showLoading builds a new one.
     */
    private void onDownloadDialogDismiss(DialogInterface dialog) {
        downloadCancelled = true;
        if(mPresenter != null) {
            mPresenter.cancelDownload();
        }
        progressDialog = null;
    }

    /**
     * 分享到微信
     *
     * @param data
     */
    @Override
    public void shareWeChat(Object data) {
        // data must be a ShareBean or the cast throws ClassCastException; this activity is the
        // UMShareListener, and its callbacks do nothing.
        ShareUtils.shareWeb(getActivity(), SHARE_MEDIA.WEIXIN, (ShareBean) data, this);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param data
     */
    @Override
    public void shareMoments(Object data) {
        ShareUtils.shareWeb(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, (ShareBean) data, this);
    }

    /**
     * 分享到qq
     *
     * @param data
     * @param imageUrl
     */
    @Override
    public void shareQq(Object data, Object imageUrl) {
        // QQ and Qzone shares get their listener from ShareUtils.getShareHelper rather than from
        // this activity.
        ShareUtils.shareToQqOrQzone(getActivity(), SHARE_MEDIA.QQ, (ShareBean) data, ShareUtils.getShareHelper(getActivity()));
    }

    /**
     * 分享到qq空间
     *
     * @param data
     */
    @Override
    public void shareQzone(Object data) {
        ShareUtils.shareToQqOrQzone(getActivity(), SHARE_MEDIA.QZONE, (ShareBean) data, ShareUtils.getShareHelper(getActivity()));
    }

    /**
     * Used for apk links by WebViewDownloadListener: the system DownloadManager fetches the file
     * and saves it into the public Downloads directory.
     */
    private void startDownload(String url, String userAgent, String mimetype) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Together with NETWORK_WIFI below, this limits the download to Wi-Fi, so the roaming
        // setting has no effect on mobile data.
        request.setAllowedOverMetered(false);
        request.setVisibleInDownloadsUi(false);

        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        /** Download to a specific file destination name */
        String filename = URLUtil.guessFileName(url, userAgent, mimetype);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    @Override
    public void showDownloadFinished(long downloadId, String fileName, String path) {
        // Returns without touching the UI when isRunning is false; the progress and failure
        // callbacks below do the same.
        if(!isRunning) {
            return;
        }

        if (progressDialog != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog.setProgress(100);
            progressDialog.dismiss();
            progressDialog = null;
        }

        File file = new File(path);
        // Only a file that exists is added to the media store and reported with its path.
        if(file.exists()){
            // 插入到Gallery
            MediaUtils.addVideoToMediaStore(ContextUtil.getContext(), path);
            showMessage("视频已下载到\n" + path);
        }
    }

    @Override
    public void showDownloadProgress(long downloadId, int progress) {
        if(!isRunning) {
            return;
        }

        if (progressDialog != null) {
            // progress is read against the maximum of 100 set in showLoading.
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onDownloadCancelled(long id) {
        if(!isRunning) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // After a user cancel, the flag is true and this callback only closes the dialog, without
        // a toast.
        if (!downloadCancelled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showMessage(getResources().getString(com.rd.veuisdk.R.string.download_failed));
        }
    }

    @Override
    public void showDownloadFailed(long id, int reason) {
        if(!isRunning) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // A reason of -1 always shows the network message, even after a cancel; other reasons show
        // the failure message only if the user did not cancel.
        if (reason == -1) {
            showMessage(getResources().getString(com.rd.veuisdk.R.string.please_check_network));
        } else if (!downloadCancelled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showMessage(getResources().getString(com.rd.veuisdk.R.string.download_failed));
        }
    }

    @Override
    public ShareDialog showShareDialog(ShareBean shareBean) {
        // Builds the dialog with this activity as its ShareCallback and returns it to the caller.
        return new ShareDialog.Builder(this)
                .setCallback(this)
                .setData(shareBean)
                .build();
    }

    /**
     * The share-result callbacks here and below are empty, so share outcomes are not acted on.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    private void showBuyDialog(String title, float price, int timeType) {
        Logger.e("timeType:" + timeType);

        // The first call creates the dialog with its listener; later calls replace the listener so
        // that it captures the new timeType. For example, opened first with timeType 1 and then
        // with 3, a purchase requests timeType 3.
        if(buyDialog == null){
            buyDialog = new BuyDialog(this, type -> onBuyConfirmed(timeType, type));
        } else {
            buyDialog.setListener(type -> onBuyRequested(timeType, type));
        }

        buyDialog.setAlpha(price);
        // Float concatenation gives text such as 68.0f becoming "68.0元".
        buyDialog.setMoney(price + "元");
        buyDialog.setTitle(title);
        buyDialog.show();
    }

    /**
     * The pay channel comes from buyDialog.getBuyType(): ALIPAY requests type 2 and any other
     * choice type 1, along with the captured timeType.
     */
    private void onBuyConfirmed(int timeType, BuyDialog.BuyType type) {
        if(buyDialog.getBuyType() == BuyDialog.BuyType.ALIPAY) {
            mPresenter.requestPay(2, timeType);
        } else {
            mPresenter.requestPay(1, timeType);
        }
    }

    /**
     * Listener used when the dialog is reused; it applies the same channel mapping as
     * onBuyConfirmed.
     */
    private void onBuyRequested(int timeType, BuyDialog.BuyType type) {
        if (buyDialog.getBuyType() == BuyDialog.BuyType.ALIPAY) {
            mPresenter.requestPay(2, timeType);
        } else {
            mPresenter.requestPay(1, timeType);
        }
    }

    /**
     * Each name can be called from page script. Only isVip and FnKStatusBarH reply through the
     * callback; the other handlers call listener methods and send no reply.
     */
    private void registerJsHandlers() {
        webView.registerHandler("isVip", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                HashMap<String, Object> map = new HashMap<>(1);
                // The reply looks like {"isVip":true}.
                map.put("isVip", isVip());
                String content = gson.toJson(map);

                webViewCallback.onResult(content);
            }
        });

        webView.registerHandler("buyDialog", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                Logger.e("buyDialog " + data);
                // data is a JSON object with string values, e.g.
                // {"title":"Year","price":"68","timeType":"3"} gives 68.0f and 3. A missing price
                // makes Float.parseFloat throw NullPointerException, and a missing timeType makes
                // Integer.parseInt throw NumberFormatException.
                Map<String, String> params = parseParams(data);

                String title = params.get("title");
                float price = Float.parseFloat(params.get("price"));
                int timeType = Integer.parseInt(params.get("timeType"));
                onBuyDialog(title, price, timeType);
            }
        });

        webView.registerHandler("downloadVideo", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                Logger.e("downloadVideo " + data);
                Map<String, String> params = parseParams(data);

                // A missing "url" key passes null on to onDownloadVideo.
                onDownloadVideo(params.get("url"));
            }
        });

        webView.registerHandler("endCommit", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                Logger.e("endCommit " + data);
                Map<String, String> params = parseParams(data);

                // A result code of 1 counts as success in onEndCommit; endReport below uses the
                // same rule.
                int endCommitResultCode = Integer.parseInt(params.get("endCommitResultCode"));
                onEndCommit(endCommitResultCode);
            }
        });

        webView.registerHandler("endReport", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                Logger.e("endReport " + data);
                Map<String, String> params = parseParams(data);

                int endReportResultCode = Integer.parseInt(params.get("endReportResultCode"));
                onEndReport(endReportResultCode);
            }
        });

        webView.registerHandler("turnBuyVip", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                onTurnBuyVip();
            }
        });

        webView.registerHandler("FnCloseWebView", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                onCloseWebView();
            }
        });

        webView.registerHandler("ReLoginWx", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                onReLoginWx();
            }
        });

        webView.registerHandler("BindWx", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                onBindWx();
            }
        });

        webView.registerHandler("setStatusBarDarkMode", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                Map<String, String> params = parseParams(data);
                String statusBarDarkMode = params.get("mode");
                // Only the exact, case-sensitive value "Dark" selects dark mode; any other or
                // missing value selects light mode.
                if("Dark".equals(statusBarDarkMode)) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(WebViewActivity.this);
                } else {
                    QMUIStatusBarHelper.setStatusBarLightMode(WebViewActivity.this);
                }
            }
        });

        webView.registerHandler("FnGoIntegral", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                onGoIntegral();
            }
        });

        webView.registerHandler("FnKStatusBarH", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                int statusBarH = getStatusBarHeight();

                HashMap<String, Object> map = new HashMap<>(1);
                // The reply looks like {"height":N}, with N from getStatusBarHeight.
                map.put("height", statusBarH);
                String content = gson.toJson(map);

                webViewCallback.onResult(content);
            }
        });

        webView.registerHandler("FnIntegralShare", new BridgeHandler() {
            @Override
            public void handle(String data, WebViewCallback webViewCallback) {
                onIntegralShare();
            }
        });
    }

    @Override
    public void onIntegralShare() {
        mPresenter.requestShare(1);
    }

    @Override
    public void onGoIntegral() {
        // Both checks must pass: a logged-in flag with null user info still shows the login
        // prompt.
        boolean isLogin = UserManager.isLoggedIn();
        final UserInfo userInfo = UserManager.getUserInfo();

        if(!isLogin || userInfo == null){
            showMessage("请先登录~");
            return;
        }

        String clzName = "com.fentarex.cliped.mvp.ui.activity.CoinTaskActivity";
        try {
            // The screen is looked up by class name; if the class is missing, the stack trace is
            // printed and nothing opens.
            Class<?> clz = Class.forName(clzName);
            Intent intent = new Intent(WebViewActivity.this, clz);
            startActivity(intent);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getStatusBarHeight() {
        // Devices with a notch report the top safe inset instead of the status bar height.
        if(!QMUINotchHelper.hasNotch(this)){
            return QMUIStatusBarHelper.getStatusbarHeight((Context) this);
        } else {
            return QMUINotchHelper.getSafeInsetTop(this);
        }
    }

    @Override
    public void onCloseWebView() {
        finish();
    }

    @Override
    public void onBindWx() {
        boolean isLogin = UserManager.isLoggedIn();

        // A logged-in user goes to the user screen and this activity closes; otherwise the login
        // link opens and this activity stays open.
        if(isLogin){
            String clzName = "com.fentarex.cliped.mvp.ui.activity.UserActivity";
            try {
                Class<?> clz = Class.forName(clzName);
                Intent intent = new Intent(WebViewActivity.this, clz);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
            return;
        }

        openLoginScheme();
    }

    /**
     * URLs ending in "apk", checked case-sensitively, go straight to DownloadManager with no login
     * or VIP check. Any other download needs VIP and, on API 23 and later, an already granted
     * storage read permission; the permission is only checked, not requested, before the presenter
     * downloads.
     */
    private class WebViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (url.endsWith("apk")) {
                startDownload(url, userAgent, mimetype);
            } else {
                if (!UserManager.isVip()) {
                    UserManager.openVipOrLoginPage(WebViewActivity.this);
                    return;
                }

                if (PermissionUtils.isAtLeastM()) {
                    if (!PermissionUtils.hasPermission(WebViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showMessage("请去\"设置\"中开启本应用的图片媒体访问权限");
                        return;
                    }
                }

                mPresenter.downloadVideo(url);
            }
        }
    }

    @Override
    public void onReLoginWx() {
        // Unlike onBindWx, this always opens the login link and then closes the screen.
        openLoginScheme();
        finish();
    }

    private Map<String, String> parseParams(String content) {
        // The anonymous TypeToken subclass captures the generic Map<String, String> type; Gson
        // returns null for null or empty content.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(content, type);
    }

    @Override
    public void onBuyDialog(String title, float price, int timeType) {
        boolean isLogin = UserManager.isLoggedIn();
        // Users who are not logged in get the login link instead of the purchase dialog.
        if(!isLogin){
            openLoginScheme();

            return;
        }

        showBuyDialog(title, price, timeType);
    }

    private void openLoginScheme() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);

        String packageName = getActivity().getPackageName();
        String scheme = ApiConfig.appName + "://" + packageName + "/reLogin";

        i.setData(Uri.parse(scheme));
        startActivity(i);
    }

    @Override
    public void onEndReport(int endReportResultCode) {
        if(endReportResultCode == 1){
            showMessage("举报成功~");
            finish();
        } else {
            showMessage("举报失败，请稍后再试");
        }
    }

    @Override
    public boolean isVip() {
        return UserManager.isVip();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onTurnBuyVip() {
        Logger.e("turnBuyVip");

        // Opens the VIP or login page and closes this screen in every case.
        UserManager.openVipOrLoginPage(this);

        finish();
    }

    private void loadPage(String url) {
        // A null or empty URL shows the top bar, and loadUrl still gets the null URL.
        if (!TextUtils.isEmpty(url) && url.contains("appWebView")) {
            hideTopBar();
        } else {
            showTopBar();
        }
        webView.loadUrl(url);
    }

    @Override
    public void onEndCommit(int endCommitResultCode) {
        if(endCommitResultCode == 1){
            showMessage("提交成功~");
            finish();
        } else {
            showMessage("提交失败，请稍后再试");
        }
    }

    @Override
    public void onDownloadVideo(String url) {
        // Users who are not logged in go to the re-login screen, opened with activityFrom set to
        // 2, and non-VIP users go to the VIP or login page; only logged-in VIP users reach the
        // download.
        if (!UserManager.isLoggedIn()) {
            String clzName = "com.fentarex.cliped.mvp.ui.activity.ReLoginActivity";
            try {
                Class<?> clz = Class.forName(clzName);
                Intent intent = new Intent(WebViewActivity.this, clz);
                intent.putExtra("activityFrom", 2);
                startActivity(intent);
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
            return;
        }

        if(!UserManager.isVip()){
            UserManager.openVipOrLoginPage(WebViewActivity.this);
            return;
        }

        // JsApi calls arrive on the WebView's JavaBridge thread, so the presenter call is posted
        // to the UI thread.
        runOnUiThread(()-> runVideoDownload(url));
    }

    private void runVideoDownload(String content) {
        mPresenter.downloadVideo(content);
    }
}
