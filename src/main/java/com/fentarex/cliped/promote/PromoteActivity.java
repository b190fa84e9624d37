/*
 * Hosts a portrait web page in a BridgeWebView and exposes native actions to its scripts: status
 * bar height and colour mode, closing the page, opening a caller-supplied VIP intent, claiming a
 * gift by phone number and downloading an APK. Bridge calls go through registerHandlers, whose
 * lambdas pass each request's data and reply callback to one on... method. The gift request runs
 * through Retrofit with an OkHttp interceptor that calls signRequest to turn form bodies into
 * encrypted JSON and add the shared headers, while FastJsonResponseBodyConverter decrypts the
 * replies. Both use the static secretKey, so secretKey, headers and baseUrl must be assigned
 * before any request. File choosers opened by the page are answered in onActivityResult, and
 * onDestroy drops Rx subscriptions and the download status checker.
 */
package com.fentarex.cliped.promote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentarex.cliped.update.ApkDownloader;
import com.fentarex.cliped.update.DownloadApkDialog;
import com.selbedex.webview.jsbridge.BridgeWebView;
import com.selbedex.webview.jsbridge.DefaultHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import common.log.Logger;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class PromoteActivity extends AppCompatActivity implements DownloadApkDialog.DownloadStatus {
    /**
     * Pending single-Uri chooser callback from the legacy openFileChooser overloads;
     * onActivityResult answers it and then clears it.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it is held until onActivityResult or a
     * newer chooser request answers it.
     */
    ValueCallback<Uri[]> filePathsCallback;
    /**
     * Holds gift request subscriptions so onDestroy can dispose them and no result reaches the
     * activity after it is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Request code used by every chooser launch; onActivityResult matches on it.
     */
    int fileChooserRequestCode = 0;
    /**
     * Package from the last downloadAPK call, which isBusy uses to open the market page; it stays
     * null until such a call arrives.
     */
    String apkPackageName = null;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, PromoteActivity.class);
        starter.putExtra("url", url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    public static void startWithVipCenter(Context context, String url, Intent intent) {
        Intent starter = new Intent(context, PromoteActivity.class);
        starter.putExtra("url", url);
        // The stored intent is what the go2VipCenter bridge call launches later.
        starter.putExtra("go2VipCenter", intent);
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setImmersive(this);
        // The web view is the whole content, and its handlers are registered before loadUrl so
        // they exist when the page's scripts run.
        final BridgeWebView webView = new BridgeWebView(this);
        setContentView(webView);

        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            // These legacy overloads carry no @Override; each one funnels into the single-argument
            // version, which stores the callback and opens the picker.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                filePathCallback = uploadFile;
                PromoteActivity.this.openFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A request that is still pending is answered with null before it is replaced, so
                // the earlier page request is not left waiting.
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                }
                filePathsCallback = callback;
                PromoteActivity.this.openFileChooser();
                // Returning true tells WebView that the callback will be answered later.
                return true;
            }
        });
        String cacheDirPath = getFilesDir().getAbsolutePath() + "app_web_cache";
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(false);
        // Mixed content mode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The Back key steps back in web history; on the first page the event is left unhandled,
        // so the activity handles it.
        webView.setOnKeyListener((v, keyCode, event) -> handleBackKey(webView, v, keyCode, event));
        registerHandlers(webView);
        // The page address comes from the url extra set by start or startWithVipCenter.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }


    private static boolean handleBackKey(BridgeWebView webView, View v, int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed, and only when there is history; key-up and all
        // other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    private void registerHandlers(final BridgeWebView webView) {
        // callback::onResult adapts the library's reply function to ResponseCallback, so each
        // on... method receives its reply channel as that type.
        webView.registerHandler("FnKStatusBarH", (data, callback) -> onStatusBarHeight(data, callback::onResult));
        webView.registerHandler("setStatusBarDarkMode", (data, callback) -> onSetStatusBarDarkMode(data, callback::onResult));
        webView.registerHandler("FnCloseWebView", (data, callback) -> onCloseWebView(data, callback::onResult));
        webView.registerHandler("go2VipCenter", (data, callback) -> onGoToVipCenter(data, callback::onResult));
        webView.registerHandler("go2VipCenter", (data, callback) -> onGoToVipCenterSecond(data, callback::onResult));
        webView.registerHandler("go2VipCenter", (data, callback) -> onGoToVipCenterThird(data, callback::onResult));
        webView.registerHandler("fnGetFactoryVip", (data, callback) -> onGetFactoryVip(data, callback::onResult));
        webView.registerHandler("downloadAPK", (data, callback) -> onDownloadApk(data, callback::onResult));
    }

    /**
     * 返回当前状态栏高度,适配刘海屏,异形屏
     */
    private void onStatusBarHeight(String data, ResponseCallback callback) {
        // For example, a height of 72 is answered as {"height":72}.
        int height = computeStatusBarHeight();
        HashMap<String, Integer> map = new HashMap<>(1);
        map.put("height", height);
        String jsonStr = JSON.toJSONString(map);
        callback.respond(jsonStr);
        Logger.e("FnKStatusBarH " + jsonStr);
    }

    /**
     * 设置状态栏深色/浅色模式
     *
     * @param data mode 为 Dark 时使用深色模式
     */
    private void onSetStatusBarDarkMode(String data, ResponseCallback callback) {
        // Any mode other than exactly Dark, including a missing one, selects light mode, and no
        // reply is sent.
        if ("Dark".equals(JSON.parseObject(data).getString("mode"))) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
        Logger.e("setStatusBarDarkMode " + data);
    }

    /**
     * 关闭当前页面,回到Native界面
     */
    private void onCloseWebView(String data, ResponseCallback callback) {
        // Ends the activity without answering the callback.
        finish();
    }

    /**
     * 转入Native页面,原来的APP的VIP页面
     */
    private void onGoToVipCenter(String data, ResponseCallback callback) {
        Logger.e("fnTurnBuyVip " + data);
        Intent intent = getIntent();
        // Without the extra nothing happens and no reply is sent.
        if (intent.hasExtra("go2VipCenter")) {
            Intent callbackIntent = intent.getParcelableExtra("go2VipCenter");
            // The stored intent is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags the intent already carried.
            callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(callbackIntent);
            finish();
        }
    }

    /**
     * Same steps as onGoToVipCenter.
     */
    private void onGoToVipCenterSecond(String data, ResponseCallback callback) {
        Logger.e("fnTurnBuyVip " + data);
        Intent intent = getIntent();
        if (intent.hasExtra("go2VipCenter")) {
            Intent callbackIntent = intent.getParcelableExtra("go2VipCenter");
            callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(callbackIntent);
            finish();
        }
    }

    /**
     * Same steps as onGoToVipCenter.
     */
    private void onGoToVipCenterThird(String data, ResponseCallback callback) {
        Logger.e("fnTurnBuyVip " + data);
        Intent intent = getIntent();
        if (intent.hasExtra("go2VipCenter")) {
            Intent callbackIntent = intent.getParcelableExtra("go2VipCenter");
            callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(callbackIntent);
            finish();
        }
    }

    /**
     * 申请VIP
     */
    private void onGetFactoryVip(String data, ResponseCallback callback) {
        String phone = JSON.parseObject(data).getString("phone");
        Logger.e("fnGetFactoryVip " + data);
        // An empty or missing phone only shows a toast. The page gets no reply in either case,
        // because the outcome is shown by showResult instead.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空~", Toast.LENGTH_SHORT).show();
            return;
        }
        requestGift(phone);
    }

    /**
     * 下载APK
     */
    private void onDownloadApk(String data, ResponseCallback callback) {
        JSONObject json = JSON.parseObject(data);
        Logger.e("downloadAPK " + data);
        apkPackageName = json.getString("packageName");
        // This activity becomes the download status checker until onDestroy clears it, and isBusy
        // below is its implementation.
        DownloadApkDialog.setStatusChecker(this);
        DownloadApkDialog.launchWithPackage(this, json.getString("url"), true, -1, -1, -1, "安装包下载中~", false, apkPackageName);
    }

    /**
     * These statics are shared by all instances and by FastJsonResponseBodyConverter; signRequest,
     * addHeaders and createRetrofit read them directly, so they must be set before requestGift
     * runs.
     */
    public static String secretKey;
    public static Map<String, String> headers;
    public static String baseUrl;

    /**
     * 将表单请求体转成加密后的 JSON 请求体,并加上公共请求头
     */
    public Request signRequest(Interceptor.Chain chain, Request request) {
        Buffer buffer = new Buffer();
        Map<String, String> map = new HashMap<String, String>();
        // Only bodies that have a content type and are not multipart are rewritten; everything
        // else falls through to the form-header fallback below.
        if (request.body() != null) {
            try {
                request.body().writeTo(buffer);
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    String contentTypeStr = contentType.toString();
                    if (!contentTypeStr.contains("multipart")) {
                        String uft8 = buffer.readUtf8();
                        // Example: a=1&b= yields a mapped to 1 and b mapped to null, because the =
                        // of b= is its last character. A token with no =, such as the single empty
                        // string from an empty body, throws inside this loop, and the catch below
                        // handles it.
                        String[] splits = uft8.split("&");
                        for (String str : splits) {
                            if (str.indexOf("=") == str.length() - 1) {
                                map.put(URLDecoder.decode(str.substring(0, str.length() - 1), "UTF-8"), null);
                            } else {
                                map.put(URLDecoder.decode(str.split("=")[0], "UTF-8"), URLDecoder.decode(str.split("=")[1], "UTF-8"));
                            }
                        }
                        // The map is serialized before it is cleared, and the encrypted string
                        // becomes the new JSON body.
                        String jsonStr = JSON.toJSONString(map);
                        map.clear();
                        Logger.e("请求加密前jsonStr :" + jsonStr);
                        String encryption = CryptoUtil.encrypt(jsonStr, secretKey);
                        Logger.e("请求加密后jsonStr :" + encryption);
                        RequestBody requestBody = RequestBody.create(
                                MediaType.parse("application/json;charset=UTF-8"),
                                encryption);
                        // PUT keeps its method and gets an explicit JSON Content-Type header; any
                        // other method is rebuilt as POST with the encrypted body.
                        if (TextUtils.equals(request.method().toLowerCase(), "put")) {
                            // Builders start from chain.request(), which is the same request the
                            // interceptor passed in.
                            Request.Builder build = chain.request().newBuilder();
                            addHeaders(build);
                            build.header("Content-Type", "application/json;charset=UTF-8");
                            return build.put(requestBody).build();
                        } else {
                            Request.Builder build = chain.request().newBuilder();
                            addHeaders(build);
                            return build.post(requestBody).build();
                        }
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The fallback keeps the original body, sets the Content-Type header to form encoding, and
        // then adds the shared headers.
        Request.Builder builder = chain.request().newBuilder().header("Content-Type", "application/x-www-form-urlencoded");
        addHeaders(builder);
        return builder.build();
    }

    private void addHeaders(Request.Builder build) {
        // addHeader appends, so a key already on the request gets a second value instead of being
        // replaced; headers must not be null here.
        for (String key : headers.keySet()) {
            build.addHeader(key, headers.get(key));
        }
    }


    public OkHttpClient createHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Every request made with this client passes through signRequest before it is sent.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @NotNull
            @Override
            public Response intercept(@NotNull Chain chain) throws IOException {
                return chain.proceed(signRequest(chain, chain.request()));
            }
        });

        okHttpClientBuilder.retryOnConnectionFailure(true);
        // Connect, read and write each time out after 20 seconds.
        okHttpClientBuilder.connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS);
        return okHttpClientBuilder.build();
    }

    private void requestGift(String phone) {
        // A new Retrofit instance and a new OkHttp client are built for each gift request.
        Retrofit retrofit = createRetrofit();
        GiftApi giftApi = retrofit.create(GiftApi.class);
        Observable<ResponseInfo<Boolean>> observable = giftApi.requestGift(phone);
        observable.compose(RxUtil.applySchedulers())
                .subscribe(new Observer<ResponseInfo<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseInfo<Boolean> booleanResponseInfo) {
                        showResult(booleanResponseInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including an IOException from the response converter, are only
                        // logged, so the user sees no toast on failure.
                        Logger.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void showResult(ResponseInfo<Boolean> bean) {
        if (null != bean) {
            // Code 0 means success; any other code shows the server's msg text, and a null bean
            // shows a generic toast.
            if (bean.code == 0) {
                Toast.makeText(PromoteActivity.this, "领取成功,请下载抖工厂App", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PromoteActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PromoteActivity.this, "未知错误,请联系客服为您解决", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * synchronized serializes builds across threads, but each call still returns a new instance.
     */
    private synchronized Retrofit createRetrofit() {
        OkHttpClient okHttpClient = createHttpClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        // The FastJson factory decrypts responses for every return type.
        builder.addConverterFactory(FastJsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        return builder.build();
    }

    public int computeStatusBarHeight() {
        // Notched screens report the notch height instead of the standard status bar height.
        if (!NotchUtil.hasNotch(this)) {
            return StatusBarUtil.getStatusBarHeight(this);
        } else {
            return NotchUtil.getNotchHeight(this);
        }
    }


    public void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only images are offered, and both the single-Uri and Uri[] callbacks wait on this one
        // launch.
        intent.setType("image/*");
        startActivityForResult(intent, fileChooserRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserRequestCode) {
            // A cancelled or empty result gives null, which tells the waiting callback that no
            // file was chosen.
            Uri uri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (filePathsCallback != null) {
                // Each callback is answered at most once and then cleared, so a later result never
                // reaches an older page request.
                filePathsCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                filePathsCallback = null;
            }
            if (filePathCallback == null) return;
            filePathCallback.onReceiveValue(uri);
            filePathCallback = null;
        }
    }

    @Override
    public boolean isBusy() {
        // Opens the market page for apkPackageName and reports busy by returning true.
        ApkDownloader.openMarket(getApplicationContext(), apkPackageName);
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the checker set in onDownloadApk and disposes pending gift requests, so neither
        // calls back into this finished activity.
        DownloadApkDialog.setStatusChecker(null);
        disposables.clear();
    }
}
