/*
 * Runs camera recording and live streaming for an app. init loads the native libraries and sets up
 * auth. attach builds a recorder view inside the caller's layout and registers a broadcast
 * listener. startRecord then picks local file recording, a direct rtmp/rtsp push, or a push
 * address requested from a server. Recorder events come back through the anonymous
 * RecorderListener, which turns them into IRecorderCallBack calls and drives reconnects through
 * ReconnectHelper, main-thread timers and endLive. Shared flags (liveStarted, reconnecting,
 * reconnectActive, firstReconnect, screenshotPending, liveId, recordPath) tie these paths
 * together, and `state` chooses between the camera recorder (0) and the custom source (2).
 */
package com.rd.recorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.rd.auth.LiveUtils;
import com.rd.auth.RdAuth;
import com.rd.http.AsyncHttpResponseHandler;
import com.rd.ireader.ExImageReader;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.CpuInfoReader;
import com.rd.lib.utils.DeviceSupportUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.recorder.api.AudioFilter;
import com.rd.recorder.api.AutoFocusCallback;
import com.rd.recorder.api.ICameraPreviewer;
import com.rd.recorder.api.IRecorderCallBack;
import com.rd.recorder.api.IRecorderCallBackShot;
import com.rd.recorder.api.IRecorderPreivewCallBack;
import com.rd.recorder.api.IRecorderSourceCustom;
import com.rd.recorder.api.IRecorderTextureCallBack;
import com.rd.recorder.api.RecorderConfig;
import com.rd.recorder.model.AudioParams;
import com.rd.recorder.model.VideoParams;
import com.rd.recorder.utils.PathHelper;
import com.rd.recorder.utils.RecorderLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderManager {

    public String TAG = "RecorderManager";

    /**
     * Active recording configuration; getRecorderParams recreates it if it is ever null, and
     * applyParams replaces its VideoParams.
     */
    private RecorderParams params = new RecorderParams();

    private BaseRecorder recorder;

    private Context appContext;
    /**
     * -1 before attach and after exit, 0 once attach has run, 2 once getCustomSource has handed
     * out the custom source; recordInternal, checkConnection and isSessionActive branch on this
     * value.
     */
    private int state = -1;
    private RelativeLayout parentLayout;

    /**
     * Bound to the main looper, so the reconnect heartbeat, the forced-exit deadline and
     * onPrepared callbacks run on the UI thread whatever thread schedules them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private IRecorderCallBack callBack;

    private Class<?> osdClass;

    private RecorderListener listener = null;
    /**
     * Current push URL or local output path; null or empty means there is no session for
     * reconnect() to restart.
     */
    private String recordPath;

    /**
     * 截图标识,用于在成功推流循环中才让截图有效
     */
    private boolean screenshotPending = false;
    private OSDBuilder osdBuilder;

    /**
     * 直播时生成的唯一标识,截图时提交用
     */
    private String liveId;
    private CustomSource customSource;
    private IRecorderPreivewCallBack previewCallBack;
    private IRecorderTextureCallBack textureCallBack;
    /**
     * 直播开始的标识
     */
    boolean liveStarted = false;
    /**
     * Passed as the screenshot flag when a server-issued push address starts; it is true by
     * default and is never changed in this class.
     */
    boolean screenshotOnStart = true;
    /**
     * Set true just before a fresh push starts, so the first successful begin event goes to
     * onRecordBegin; cleared after begin events, so later successes count as resumed streams.
     */
    boolean reconnecting = false;
    /**
     * Null when no live session exists, empty when the server returned an unbound address,
     * otherwise the chatroomid from the server response.
     */
    String chatroomId = null;
    private String authParam;
    private String appKey;
    private String appSecret;
    private IAnchor anchor;

    public RecorderManager() {
    }

    private boolean skipNativeInit;

    /**
     * Returns the checkAuth result, which is false only when appKey is empty. recordPath here sets
     * the PathHelper root directory, not the recordPath field used for streaming.
     */
    public boolean init(Context appContext, String appKey, String appSecret,
                        String recordPath, String authParam, boolean skipNativeInit) {

        this.skipNativeInit = skipNativeInit;

        this.appContext = appContext.getApplicationContext();
        this.authParam = authParam;
        CoreUtils.init(this.appContext);
        CpuInfoReader.readCpuAllInfo();

        // Native libraries load only on Jelly Bean and later. skipNativeInit lets a caller that
        // already loaded them skip both this step and the ExImageReader init.
        if (CoreUtils.hasJellyBean() && !skipNativeInit) {
            loadNativeLibs();
        }
        boolean ret = checkAuth(appKey, appSecret);
        PathHelper.setRootPath(recordPath);

        // ExImageReader.native_init runs after loadNativeLibs, so its native code is already
        // loaded when it is called.
        if (CoreUtils.hasKitKat() && !skipNativeInit) {
            ExImageReader.native_init();
        }
        return ret;
    }

    /**
     * Logcat debug mode.
     */
    public void setDebugMode(boolean isDebug) {
        debugEnabled = isDebug;
        LogUtil.enableDebug(debugEnabled);
    }

    /**
     * Logcat debug.
     *
     * @return true debug opened, vice versa.
     */
    public boolean isDebugMode() {
        return debugEnabled;
    }

    private boolean debugEnabled;// debug模式


    @SuppressLint("NewApi")
    private BaseRecorder createRecorder(Context appContext) {
        if (CoreUtils.hasJELLY_BEAN_MR2()) {
            // Runtime permissions are checked only when the app targets SDK 23 or later and runs
            // on Marshmallow or later; otherwise the camera recorder is created directly.
            if (CoreUtils.getTargetSdk(appContext) >= 23 && CoreUtils.hasM()) {
                StringBuffer sb = new StringBuffer();
                sb.append("未获得");
                boolean exist = false;
                //判断写SD卡权限
                if (appContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    exist = true;
                    sb.append("存储");
                }

                //判断权限
                if (appContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (exist) {
                        sb.append("、");
                    }
                    sb.append("相机");
                    exist = true;
                }

                //判断权限
                if (appContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (exist) {
                        sb.append("、");
                    }
                    sb.append("录音");
                    exist = true;
                }
                // exist turns true on any missing permission, and the separator is added only
                // between names. For example, missing storage and microphone gives storage,
                // separator, microphone, then the suffix.
                if (exist) {
                    if (callBack != null) {
                        sb.append("权限，前往系统设置打开权限");
                        callBack.onPermissionFailed(-101, sb.toString());
                    }
                } else {
                    recorder = new CameraRecorder(appContext, extraInfo);
                }
            } else {
                //如果没有申请权限的机制,就直接开启
                recorder = new CameraRecorder(appContext, extraInfo);
            }


        } else {
            // Below JELLY_BEAN_MR2 the LegacyRecorder is used, with no permission check and
            // without extraInfo.
            recorder = new LegacyRecorder(appContext);
        }

        return recorder;
    }

    /**
     * 附加视图到activity容器
     *
     * @param rlParent
     * @param callBack
     */
    public void attach(RelativeLayout rlParent, IRecorderCallBack callBack) {
        if (rlParent == null) {
            Log.e("onPrepare", "rlParent is null");
            return;
        }

        this.callBack = callBack;
        parentLayout = rlParent;
        // Existing children are removed first, so a repeated attach does not stack several
        // recorder views in the layout.
        parentLayout.removeAllViews();
        createRecorder(rlParent.getContext());
        if (recorder != null) {
            android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            parentLayout.addView(recorder, layoutParams);
        }
        if (mediaPlayers == null) {
            mediaPlayers = new ArrayList<RdMediaPlayer>();
        }
        initListener();
        // The listener is registered only when a callback is supplied. receiverRegistered records
        // this so that unregisterMessageReceiver does not try to unregister a receiver that was
        // never registered.
        if (this.callBack != null) {
            receiverRegistered = true;
            registerAppReceiver(parentLayout.getContext().getApplicationContext(),
                    listener, new IntentFilter("com.rd.recorder.RECORDER_MESSAGE"));
        }

        // state becomes 0 even when permission checks left recorder null; later calls guard on
        // recorder being non-null.
        state = 0;
    }

    private static void registerAppReceiver(Context context, BroadcastReceiver receiver,
                                            IntentFilter filter) {
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }


    /**
     * release instance.
     */
    public void release() {
        // Destroys the recorder and clears the layout, but keeps state, callBack, listener and
        // live flags; exit performs the full reset.
        if (recorder != null) {
            recorder.destroy();
            recorder = null;
        }

        if (parentLayout != null) {
            parentLayout.removeAllViews();

            // Unregistering sits inside the parentLayout check because unregisterMessageReceiver
            // reaches the application context through that layout.
            unregisterMessageReceiver();
        }

    }

    public void resumeIfNeeded() {

        if (recorder != null) {
            // onResume is skipped only while a stream with a non-empty recordPath is running; for
            // example, an active rtmp push is left alone, while a stopped recorder is resumed.
            if (!recorder.isStreaming() || TextUtils.isEmpty(recordPath)) {
                recorder.onResume();
            }
        }
    }

    /**
     * The listener is built once and reused across attaches. exit sets it to null, so the next
     * attach creates a new one with fresh lastStatus and startTime.
     */
    private void initListener() {
        if (listener == null) {
            listener = new RecorderListener() {
                // Highest v1 forwarded by onRecordStatus; begin and failure events reset it to 0
                // so status reporting starts again.
                private long lastStatus = 0;


                // Wall-clock milliseconds of the last live begin event, used to work out lag in
                // onRecordStatus; set to 0 on live failure.
                private long startTime = 0;

                // Runs on the thread pool. A reconnect is tried only when anchor.canRepush() is
                // true; if ReconnectHelper.reconnect() then returns -1, the session is ended and
                // the original code and message are reported. When canRepush is false, nothing is
                // reported.
                class ConnectRetryTask implements Runnable {
                    private int code;
                    private String message;

                    public ConnectRetryTask(int code, String message) {
                        this.code = code;
                        this.message = message;
                    }

                    @Override
                    public void run() {
                        if (anchor.canRepush()) {
                            if (ReconnectHelper.reconnect() == -1) {
                                endLive(true);
                                if (callBack != null) {
                                    callBack.onRecordFailed(code, message);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScreenShot(Context context, int fragmentIndex, String path) {
                    // A shot requested by the live begin event uses up the pending flag and goes
                    // to upload; any other shot is forwarded only when the callback implements
                    // IRecorderCallBackShot.
                    if (screenshotPending) {
                        screenshotPending = false;
                        onPhotoTaken(path);
                    } else {
                        if (callBack != null) {
                            if (callBack instanceof IRecorderCallBackShot) {
                                ((IRecorderCallBackShot) callBack).onScreenShot(fragmentIndex, path);
                            }
                        }
                    }
                }

                @Override
                public void onLocalRecordFailed(Context context, int errorcode, String error) {
                    RecorderLogger.log(this + "onLocalRecordFailed->" + errorcode + ",.,," + error);
                    lastStatus = 0;

                    if (callBack != null) {
                        callBack.onRecordFailed(errorcode, error);
                    }
                }

                @Override
                public void onLocalRecordEnd(Context context, int currentTime, String errorStr) {
                    if (callBack != null) {
                        callBack.onRecordEnd(currentTime, errorStr);
                    }

                }

                @Override
                public void onLocalRecordBegin(Context context, int errorcode, String error) {
                    lastStatus = 0;

                    if (callBack != null) {
                        callBack.onRecordBegin(errorcode, error);
                    }

                }

                @Override
                public void onLiveRecordFailed(Context context, int errorcode, String error) {
                    // A definite failure has arrived, so the 15-second forced-exit deadline set by
                    // reconnect() is cancelled.
                    mainHandler.removeCallbacks(forcedExitRunnable);

                    startTime = 0;
                    lastStatus = 0;
                    int networkinfo = CoreUtils.checkNetworkInfo(context.getApplicationContext());
                    // A network state of 0 is treated as offline. Offline always ends the live
                    // session and reports failure. Online with code -10 starts a reconnect cycle.
                    // Any other code ends the session and reports failure.
                    if (errorcode == -10 && networkinfo == 0) {
                        error = "网络断开,直播已中断!";
                    }
                    if (networkinfo == 0) {
                        //直接结束,没有网络是否已经不要重连
                        endLive(true);
                        if (callBack != null) {
                            callBack.onRecordFailed(errorcode, error);
                        }
                    } else if (errorcode == -10) {
                        // firstReconnect is set again so that the next reconnect() sends the
                        // prepare broadcast and calls LiveUtils.setReconnection once for this
                        // failure.
                        firstReconnect = true;
                        ReconnectHelper.reset();
                        // Without an anchor, the reconnect is tried at once on the current thread;
                        // with one, ConnectRetryTask first asks the anchor on a pool thread.
                        if (anchor == null) {


                            if (ReconnectHelper.reconnect() == -1) {
                                endLive(true);
                                if (callBack != null) {
                                    callBack.onRecordFailed(errorcode, error);
                                }
                            }
                        } else {
                            ThreadPoolUtils.execute(new ConnectRetryTask(errorcode, error));
                        }

                    } else {
                        endLive(true);
                        if (callBack != null) {
                            callBack.onRecordFailed(errorcode, error);
                        }
                    }

                }

                @Override
                public void onLiveRecordEnd(Context context, int duration, String error) {
                    mainHandler.removeCallbacks(forcedExitRunnable);
                    RecorderLogger.log(this + "onLiveRecordEnd" + duration + ",.,," + error);

                    if (callBack != null) {
                        callBack.onRecordEnd(duration, error);
                    }
                }

                @Override
                public void onLiveRecordBegin(Context context, int currenttime, String info) {
                    mainHandler.removeCallbacks(forcedExitRunnable);
                    //直播的开始事件
                    startTime = System.currentTimeMillis();
                    lastStatus = 0;

                    // The photo uses the camera size with height passed as width and width as
                    // height, at quality 60 and synchronous. Its result returns through
                    // onScreenShot while screenshotPending is still true.
                    if (screenshotPending) {
                        String localPath = PathHelper
                                .createTempPath("jpg");
                        VideoParams videoParams = params
                                .getVideoParams();
                        takePhoto(true, localPath, videoParams.getCameraHeight(), videoParams.getCameraWidth(), 60);

                    }
                    // currenttime of 1 or more counts as success. A fresh start (reconnecting
                    // true) reports onRecordBegin; a resumed stream only tells an ExtendedCallBack
                    // onInfo(3, ...).
                    if (currenttime >= 1) {
                        if (reconnecting) {
                            if (callBack != null) {
                                callBack.onRecordBegin(currenttime, info);

                            }
                        } else {
                            if (callBack != null) {

                                if (callBack instanceof ExtendedCallBack) {
                                    ((ExtendedCallBack) callBack).onInfo(
                                            3, "重连成功!");

                                }
                            }
                        }
                    } else {
                        // Values below 1 are failures. While offline, the info text is replaced
                        // with a network message, and -10 and -8 get their own wording.
                        int networkinfo = CoreUtils.checkNetworkInfo(context.getApplicationContext());
                        if (networkinfo == 0) {
                            info = "网络断开,直播已中断!";
                        }
                        if (currenttime == -10) {
                            if (networkinfo == 0) {
                                info = "网络断开,无法直播!";
                            }
                        } else if (currenttime == -8) {
                            if (networkinfo == 0) {
                                info = "网络已断开,无法直播!";
                            }
                        }


                        // Offline failures go to the callback as onRecordBegin with the negative
                        // code; the live session is not ended on this branch.
                        if (networkinfo == 0) {
                            RecorderLogger.log(this
                                    + "onLiveRecordBegin" + currenttime + ",.,,"
                                    + info + "-UNCONNECTED");
                            if (callBack != null) {
                                callBack.onRecordBegin(currenttime, info);
                            }

                        } else {
                            // Online: during a fresh start nothing is retried and the session ends
                            // below. Otherwise -8 triggers a reconnect, through the anchor check
                            // when an anchor exists, and any other code ends the session.
                            if (reconnecting) {


                            } else {
                                if (currenttime == -8) {
                                    if (anchor != null) {
                                        //如果支持判断是否超时需要重新推流
                                        ThreadPoolUtils.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (anchor.canRepush()) {
                                                    ReconnectHelper.reconnect();
                                                }

                                            }
                                        });

                                    } else {
                                        ReconnectHelper.reconnect();
                                    }
                                    // Early return skips the reconnecting reset below; on this
                                    // path reconnecting is already false.
                                    return;
                                }

                            }
                            endLive(true);

                        }


                    }
                    // Cleared after every begin event that reaches this point, so later successful
                    // begins are reported as resumed streams.
                    if (reconnecting)

                    {
                        reconnecting = false;

                    }


                }

                @Override
                public void onRecordStatus(Context context, int v1, int v2) {
                    // Only strictly larger v1 values are forwarded. Lag t is worked out only when
                    // liveStarted is false. For example, a start 10,000 ms ago with v1 = 9,500
                    // gives t = 500; negative results are reported as 0.
                    if (v1 > lastStatus) {
                        lastStatus = v1;

                        if (callBack != null) {

                            int t = 0;
                            if (!liveStarted)
                                t = (int) (System.currentTimeMillis() - startTime - v1);


                            callBack.onGetRecordStatus(v1, v2,
                                    t > 0 ? t : 0);
                        }
                    }
                }

                @Override
                public void onCamera(int back, String msg) {
                    mainHandler.removeCallbacks(forcedExitRunnable);

                    if (callBack != null) {
                        callBack.onCamera(back, msg);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mainHandler.removeCallbacks(forcedExitRunnable);
                    RecorderLogger.log(this + "onError->" + errorCode
                            + ",.,," + errorMsg);
                    endLive(true);
                    if (callBack != null) {
                        callBack.onRecordFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onLiveInfo(int back, String msg) {
                    mainHandler.removeCallbacks(forcedExitRunnable);
                    // Code -23 ends the live session before the info is forwarded.
                    if (back == -23) {
                        endLive(true);
                    }
                    if (callBack != null && (callBack instanceof ExtendedCallBack)) {
                        ((ExtendedCallBack) callBack).onInfo(back, msg);
                    }
                }

                @Override
                public void onIdle() {

                }

                @Override
                public void onAttach(Context context) {

                }

                @Override
                public void onMessage(Context context, int type, String msg) {

                }
            };
        }
    }


    /**
     * For LegacyRecorder only, sets padding on the parent so the preview keeps the camera aspect
     * ratio, using negative padding to crop the overflow. Example: a 1080x1920 layout with a
     * 640x480 camera at 90 degrees gives a 480x640 video, ratio 1.333 < 1.778, realwidth 1440, dif
     * 360, so left and right padding are -180.
     */
    private void updatePreviewPadding() {
        if (recorder != null && recorder instanceof LegacyRecorder) {
            if (parentLayout != null) {
                int pw = parentLayout.getWidth();
                int ph = parentLayout.getHeight();

                VideoParams videoParams = recorder.getVideoParams();

                int VIDEO_WIDTH = videoParams.getCameraWidth();
                int VIDEO_HEIGHT = videoParams.getCameraHeight();
                // At 90 or 270 degrees the camera dimensions are swapped, so the ratio is compared
                // in the orientation that is shown on screen.
                if (recorder.getOrientation() % 180 != 0) {
                    VIDEO_WIDTH = videoParams.getCameraHeight();
                    VIDEO_HEIGHT = videoParams.getCameraWidth();

                }
                float gridRatio = (float) (1.0 * VIDEO_HEIGHT / VIDEO_WIDTH);
                float containerRatio = (float) ((1.0 * ph) / (pw));

                Rect left = new Rect();
                // A taller video than the container is cropped top and bottom; otherwise it is
                // cropped left and right. Either way the overflow is split evenly, with half on
                // each side.
                if (gridRatio > containerRatio) {
                    //上下黑边padding
                    int realHeight = (int) (pw / (VIDEO_WIDTH + 0.0) * VIDEO_HEIGHT);
                    int dif = realHeight - ph;
                    dif = -dif / 2;
                    left.top = dif;
                    left.bottom = dif;

                } else {
                    int realwidth = (int) ((float) VIDEO_WIDTH * (float) (ph / (VIDEO_HEIGHT + 0.0)));
                    int dif = realwidth - pw;
                    dif = -dif / 2;
                    left.left = dif;
                    left.right = dif;

                }
                parentLayout.setPadding(left.left, left.top, left.right, left.bottom);

            }
        }
    }


    /**
     * 设置摄像头类型 镜像 硬件录制模式下
     *
     * @param CameraId CameraInfo.CAMERA_FACING_BACK 后置摄像头
     *                 CameraInfo.CAMERA_FACING_FRONT 前置摄像头
     */
    public void setCameraMode(int CameraId) {
        if (recorder != null) {
            recorder.setCameraFacing(CameraId);
        }
    }

    /**
     * 麦克风是否静音
     *
     * @return
     */
    public boolean isMuted() {
        if (recorder != null) {
            return recorder.isMuted();
        }
        return false;
    }

    /**
     * 内部调用，防止外部使用
     */
    void onPreviewLayout() {
        // Package-level hook for recomputing the preview padding after the layout changes size.
        updatePreviewPadding();

    }

    /**
     * 使用美颜
     *
     * @param enableBeautify
     */
    public void setBeautify(boolean enableBeautify) {
        // Only a CameraRecorder supports beautify. With any other recorder, or none, the stored
        // flag is left unchanged too.
        if (recorder != null && recorder instanceof CameraRecorder) {
            getRecorderParams().setEnableBeautify(enableBeautify);
            ((CameraRecorder) recorder).setBeautify(enableBeautify);
        }
    }

    /**
     * 获得美颜
     */
    public boolean isBeautifyEnabled() {
        return getRecorderParams().isEnableBeautify();
    }

    /**
     * Separate from the params flag: set by setBeautifyEnabled and reset by exit, while
     * isBeautifyEnabled reads the params flag instead.
     */
    boolean beautifyEnabled = false;

    /**
     * 是否使用硬件录制模式
     */
    public boolean isHardwareMode() {
        return checkHardwareMode();
    }

    /**
     * 设置缩放效果
     *
     * @param handler 缩放回调
     */
    public void setZoomHandler(ICameraZoomHandler handler) {
        if (recorder != null) {
            recorder.setZoomHandler(handler);
        }
    }

    /**
     * 是否是前置摄像头模式
     */
    public boolean isFrontCamera() {
        if (recorder != null) {
            return recorder.isFrontCamera();
        }
        return false;
    }

    /**
     * 是否开启闪光灯
     */
    public boolean isTorchOn() {
        if (recorder != null) {
            return recorder.isTorchOn();
        }
        return false;
    }

    /**
     * 设置闪光灯开关
     */
    public boolean setTorchOn(boolean enableTorch) {
        if (recorder != null) {
            return recorder.setTorchOn(enableTorch);

        }
        return false;
    }

    /**
     * 获取录制的所有文件片段
     */
    public List<String> getSegmentPaths() {
        if (recorder == null) {
            return null;
        }
        return recorder.getSegmentPaths();
    }

    /**
     * 添加水印图文件
     */
    public void setWatermark(String path) {
        if (recorder != null) {
            recorder.setWatermark(path);
        }
    }

    /**
     * 设置静态贴纸
     *
     * @param path
     */
    public void setPhotoPath(String path) {
        if (recorder != null) {
            if (recorder instanceof CameraRecorder) {
                ((CameraRecorder) recorder).setPhotoPath(path);
            }
        }
    }


    /**
     * 设置动态贴纸
     *
     * @param type    类型
     * @param startby 是在视频的开始时,还是结束时贴纸
     * @param value   贴纸值
     */
    public void setDynamicEffect(int type, int startby, double value) {
        if (recorder != null) {
            if (recorder instanceof CameraRecorder) {
                ((CameraRecorder) recorder).setDynamicEffect(type, startby, value);
            }
        }
    }

    /**
     * 设置某一部分动态贴纸
     *
     * @param type    类型
     * @param startby 是在视频的开始时,还是结束时贴纸
     * @param value   贴纸值
     */
    public void setPartialDynamicEffect(String type, String startby, double value) {
        if (recorder != null) {
            if (recorder instanceof CameraRecorder) {
                ((CameraRecorder) recorder).setPartialDynamicEffect(type, startby, value);
            }
        }
    }

    private boolean checkAuth(String appKey, String appSecret) {

        // An empty appKey returns false before anything is stored or initialized.
        if (TextUtils.isEmpty(appKey)) {
            Log.e("Manager->checkAuth", "appkey or appSecret is null");
            return false;
        }
        this.appKey = appKey;

        boolean ret = true;
        if (TextUtils.isEmpty(appSecret)) {
            this.appSecret = appSecret;
        } else {
            // Only the stored appSecret is cut to 32 characters (for example, 40 characters become
            // the first 32); RdAuth.init below gets the argument as passed, while
            // LiveUtils.initApp gets the stored value.
            if (appSecret.length() > 32) {
                this.appSecret = appSecret.substring(0, 32);
            } else {
                this.appSecret = appSecret;
            }
        }
        RdAuth.init(appContext, appKey, appSecret, authParam);

        // LiveUtils.initApp runs only when okhttp3 is on the classpath. Any exception, including
        // one from initApp itself, is swallowed, and checkAuth still returns true.
        try {
            Class.forName("okhttp3.OkHttpClient");
            LiveUtils.initApp(appContext, this.appKey, this.appSecret);
        } catch (Exception e) {
            // 没有okhttp时不初始化直播服务
        }

        return ret;
    }

    /**
     * 直播需要额外附加OSD信息,osd类必须实现OSDBuilder接口,而且必须有Context参数的构造函数
     */
    public void setOSDClass(Class<?> clazz) {
        // The OSD class and the OSD builder exclude each other, and the last setter wins. Because
        // osdBuilder was just cleared, the enabled state follows clazz alone.
        osdBuilder = null;
        osdClass = clazz;
        if (recorder != null) {
            if (osdClass != null || osdBuilder != null) {
                recorder.setOsdEnabled(true);
            } else {
                recorder.setOsdEnabled(false);
            }
        }
    }

    /**
     * 直播需要额外附加OSD信息
     *
     */
    public void setOSDBuilder(OSDBuilder osd) {
        osdClass = null;
        osdBuilder = osd;
        if (recorder != null) {
            if (null != osdBuilder) {
                recorder.setOsdEnabled(true);
            } else {
                recorder.setOsdEnabled(false);
            }
        }
    }

    /**
     * 是否已设置osd且录制器已创建
     *
     * @return
     */
    public boolean isOsdReady() {
        if (osdClass != null && recorder != null)
            return true;
        return osdBuilder != null && recorder != null;
    }

    public boolean hasOsdBuilder() {
        return osdClass != null || osdBuilder != null;
    }

    /**
     * The class path builds a new instance on every call through its Context constructor,
     * returning null if reflection fails. The builder path returns the same shared instance each
     * time.
     */
    OSDBuilder createOsd(Context context) {
        OSDBuilder osdB = null;
        if (osdClass != null) {
            try {
                Constructor c = osdClass.getConstructor(Context.class);
                osdB = (OSDBuilder) c.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (osdBuilder != null) {
            osdB = osdBuilder;
        }
        return osdB;
    }

    OSDBuilder getOsdBuilder() {
        if (null != osdBuilder)
            return osdBuilder;
        return null;
    }

    /**
     * 设置录制配置
     *
     * @param rc
     */
    public void setConfig(RecorderConfig rc) {
        if (null != rc) {

            // rp is a scratch copy used only to derive video and audio values from rc. applyParams
            // then replaces the VideoParams that getRecorderParams().setConfig just set.
            RecorderParams rp = new RecorderParams();
            getRecorderParams().setConfig(rc);
            rp.setConfig(rc);
            VideoParams params = rp
                    .getVideoParams();
            applyParams(params.getWidth(),
                    params.getHeight(), params.getFrameRate(),
                    params.getBitRate(), rc.isEnableHW(), rc.getKeyFrameTime());
            getRecorderParams().setEnableFront(rc.isEnableFront());
            getRecorderParams().setEnableBeautify(rc.isEnableBeautify());
            getRecorderParams()
                    .setEnableFrontMirror(rc.isEnableFrontMirror());
            getRecorderParams().setEnableAutoFocus(rc.isEnableAutoFocus());
            getRecorderParams().setEnableAutoFocusRecording(
                    rc.isEnableAutoFocusRecording());
            AudioParams aParams = rp.getAudioParams();
            getRecorderParams()
                    .setAudioEncodingParameters(aParams.getChannels(),
                            aParams.getBitRate(), aParams.getSampleRate());
        }
    }

    /**
     * The fourth argument is stored through setBitRate, and frame rate is capped at 30. Example: a
     * 720x1280 output on KitKat gets a 1280x720 camera size with 720x1280 output; square output
     * always gets a 640x480 camera size.
     */
    private void applyParams(int width, int height, int frameRate,
                             int gopSecond, boolean hw, int keyLevel) {
        VideoParams vp = new VideoParams();
        vp.setFrameRate(Math.min(30, frameRate));
        vp.setBitRate(gopSecond);
        vp.setKeyFrameTime(keyLevel);

        if (CoreUtils.hasJELLY_BEAN_MR2()) {
            if (height != width) {
                if (CoreUtils.hasKitKat()) {
                    vp.setCameraSize(1280, 720);
                } else {
                    vp.setCameraSize(640, 480);
                }
            } else {
                vp.setCameraSize(640, 480);
            }

            vp.setOutputSize(width, height);
        } else {
            // Before JELLY_BEAN_MR2, the output size is forced to the 640x480 camera size and the
            // requested width and height are ignored.
            vp.setCameraSize(640, 480);
            vp.setOutputSize(vp.getCameraWidth(), vp.getCameraHeight());
        }

        params.setVideoParams(vp);
        // When params reports key frame time 0 on a device without all-key-frame support, hardware
        // encoding is turned off; otherwise it is on only when requested and the API level allows
        // it.
        if (params.getKeyFrameTime() == 0 && !DeviceSupportUtils.checkSupportAllKeyFrame()) {
            params.setEnableHW(false);
        } else {
            params.setEnableHW(CoreUtils.hasJELLY_BEAN_MR2() && hw);
        }

        // A CameraRecorder is reconfigured only when it is neither streaming nor recording
        // locally, so a running session keeps its settings.
        if (null != recorder && !isSessionActive() && !isLocalMode()) {
            if (recorder instanceof CameraRecorder) {
                recorder.reconfigure();
            }
        }

    }

    private void setRecordPath(String path) {
        // The path is stored before the push starts, so reconnect() and resumeIfNeeded can see it.
        recordPath = path;
        startRecording(path);


    }

    /**
     * 获取当前推流的状态
     */
    public int getStreamingState() {
        // Returns -1 unless liveStarted is set and the recorder is streaming and not paused.
        if (liveStarted) {
            if (recorder != null && recorder.isStreaming() && !recorder.isPaused()) {
                return recorder.getStreamingState();
            }
        }
        return -1;
    }

    /**
     * 获取当前推流的状态
     */
    public int getStreamingDuration() {
        if (liveStarted) {
            if (recorder != null && recorder.isStreaming() && !recorder.isPaused()) {
                return recorder.getStreamingDuration();
            }
        }
        return -1;
    }

    /**
     * Makes reconnect() send the prepare broadcast and call LiveUtils.setReconnection once per
     * failure cycle; endLive and local recording set it to false.
     */
    private boolean firstReconnect = true;
    /**
     * Keeps the 60-second reconnect heartbeat running; reconnectRunnable stops once this is false
     * and nothing is streaming.
     */
    private boolean reconnectActive = false;


    /**
     * Called at the start of every startRecord, so flags from a previous session cannot change how
     * the new one is handled.
     */
    private void resetState() {
        //重置数据
        liveStarted = false;
        screenshotPending = false;
        recordPath = null;
        liveId = null;
        firstReconnect = true;
        reconnectActive = false;
        reconnecting = false;
        chatroomId = null;
    }

    public void startRecord(String path, String title, String content,
                            String extra, double bitRate) {
        LiveUtils.initDeviceinfo(appContext);

        resetState();

        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("/") || path.endsWith(".mp4")) {
                startLiveRecord(path, extra, bitRate);
            } else if (path.startsWith("rtmp:") || path.startsWith("rtsp:")) {
                int urll = RdAuth.enableLiveBase();
                // A direct URL push goes ahead when either auth check returns 0. Otherwise, 1 from
                // enableLiveBase reports the expired message and any other value reports the
                // not-enabled message, both with -1.
                if (urll == 0 || RdAuth.enableLiveYun() == 0) {

                    // Marks a fresh start, so the first successful begin event is reported through
                    // onRecordBegin.
                    reconnecting = true;
                    setRecordPath(path);
                } else {
                    if (callBack != null) {
                        if (urll == 1) {
                            callBack.onRecordFailed(-1, "Url直播功能已过期,请联系我们");
                        } else {
                            callBack.onRecordFailed(-1, "Url直播功能未开通,请联系我们");
                        }
                    }
                }

            } else {
                int uidlive = RdAuth.enableLiveYun();
                if (uidlive == 0) {
                    JSONObject jsobj = new JSONObject();
                    try {
                        // Request body: title defaults to a placeholder and content to the title;
                        // bitrate is divided by 1000 (1,500,000 becomes 1500); scale comes from
                        // the output size, for example "720/1280". This needs a recorder created
                        // by attach.
                        if (TextUtils.isEmpty(title)) {
                            title = "未知";
                        }
                        VideoParams vp = getRecorderParams()
                                .getVideoParams();
                        jsobj.put("title", title);

                        jsobj.put("content",
                                TextUtils.isEmpty(content) ? title : content);
                        jsobj.put("encode", "1");
                        jsobj.put("bitrate", vp.getBitRate() / 1000);
                        RecorderManager.IntPair resolution = recorder.getOutputSize();
                        jsobj.put("scale", resolution.first + "/" + resolution.second);
                        jsobj.put("uid", path);
                        jsobj.put("os", "2");
                        jsobj.put("device", LiveUtils.getDeviceInfo());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The receiver is registered before the request is sent, so the server's reply
                    // broadcast arrives after it is listening.
                    try {
                        registerAppReceiver(appContext, rtmpReceiver,
                                new IntentFilter("thisrdjnirtmp推流地址"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RdAuth.getUidRtmp(jsobj.toString());
                } else {
                    if (callBack != null) {
                        if (uidlive == 1) {
                            callBack.onRecordFailed(-1, "Uid直播功能已过期,请联系我们");
                        } else {
                            callBack.onRecordFailed(-1, "Uid直播功能未开通,请联系我们");
                        }
                    }
                }

            }
        } else {
            Log.e("startRecord", "Invali local path or url");
        }
    }

    /**
     * 保存直播数据
     */
    private final String prefsName = "livingConfig";

    /**
     * 保存直播数据
     */
    private final String liveIdKey = "liveidstr";

    /**
     * 保存直播数据
     */
    private final String rtmpKey = "rtmpstr";

    /**
     * uid直播的服务器应答过程广播
     */
    private final String rtmpAction = "thisrdjnirtmp推流地址";

    /**
     * 接收服务器应答广播
     */
    private BroadcastReceiver rtmpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles only the push-address action, then unregisters itself through the context
            // that delivered the broadcast, so each request gets one reply.
            if (intent.getAction().equals(rtmpAction)) {
                // 处理服务器反馈
                String data = intent.getStringExtra("pushrtmpdata");

                handlePushResponse(data);
                context.unregisterReceiver(rtmpReceiver);
            }
        }
    };

    /**
     * 处理服务器应答数据
     *
     * @param data
     */
    private void handlePushResponse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsobj = new JSONObject(data);
                int code = jsobj.getInt("code");
                if (code == 200) {
                    JSONObject jsdata = jsobj.getJSONObject("data");
                    String liveid = jsdata.getString("liveid");
                    String rtmpurl = jsdata.getString("rtmpurl");
                    // reconnecting is set before startLive, so the first successful begin event is
                    // treated as a fresh start.
                    reconnecting = true;
                    if (!TextUtils.isEmpty(rtmpurl)
                            && rtmpurl.startsWith("rtmp:///live/")) {

                        chatroomId = "";
                        onLiveStartError("获取推流地址失败,未绑定域名请联系管理员");
                    } else {
                        chatroomId = jsdata.getString("chatroomid");
                        startLive(rtmpurl, liveid, screenshotOnStart,
                                null);
                    }
                } else {
                    startLive(null, null, false, jsobj.optString("message", ""));
                }
            } catch (JSONException e) {
                startLive(null, e.getMessage(), false, null);
            }
        }
    }

    /**
     * 重新连接直播
     */
    void reconnect() {
        // Cancels any pending forced exit and clears reconnecting, so a later success is reported
        // as a resumed stream through onInfo(3, ...).
        mainHandler.removeCallbacks(forcedExitRunnable);
        reconnecting = false;
        if (!reconnectActive) {
            reconnectActive = true;
        }

        // A restart is possible only for a push (liveStarted false) that still has a path;
        // otherwise result -22 is broadcast and reconnectActive is cleared.
        if (!liveStarted && !TextUtils.isEmpty(recordPath)) {
            screenshotPending = false;
            //重连15秒后没有成功就广播消失
            mainHandler.postDelayed(forcedExitRunnable, 15000);
            if (firstReconnect) {
                firstReconnect = false;


                if (callBack != null && appContext != null) {
                    appContext
                            .sendBroadcast(RecorderListener
                                    .createReconnectIntent("准备重连!"));
                }
                if (!TextUtils.isEmpty(liveId)) {
                    LiveUtils.setReconnection(liveId);
                }
            }

            // Restarts with the same path and liveId and no screenshot; startLive also re-arms the
            // heartbeat.
            startLive(recordPath, liveId, false, null);

        } else {
            if (callBack != null && appContext != null) {
                sendResult(-22, "重连失败!");
            }
        }

    }


    private void startLive(String path, String liveid, boolean screenshot,
                           String errorMsg) {
        // A non-empty path starts the push with the 10-second heartbeat armed. An empty path
        // clears liveId and reports -24 with errorMsg, or the default text when that is empty.
        recordPath = path;
        if (!TextUtils.isEmpty(recordPath)) {
            screenshotPending = screenshot;
            liveId = liveid;
            scheduleReconnectTimeout();
            setRecordPath(recordPath);

            reconnectActive = true;


        } else {
            liveId = "";
            if (callBack != null && appContext != null) {
                sendResult(-24,
                        TextUtils.isEmpty(errorMsg) ? "推流地址异常！" : errorMsg);
            }
        }

    }

    private void onLiveStartError(String msg) {
        // Clears the path and liveId so that reconnect() and the heartbeat cannot restart the
        // failed session, then reports -27.
        recordPath = "";
        RecorderLogger.log("startLiveByJniHostError--->" + liveId
                + "---" + msg + "--->" + recordPath);

        liveId = "";
        if (callBack != null && appContext != null) {
            sendResult(-27, msg);
        }
    }

    private void sendResult(int type, String result) {
        // Any result broadcast also stops the reconnect heartbeat on its next run, unless a stream
        // is still active.
        reconnectActive = false;
        if (callBack != null && appContext != null) {
            Intent intent = RecorderListener
                    .createResultIntent(0, 1);
            intent.putExtra("result", type);
            intent.putExtra("result_info", result);
            appContext.sendBroadcast(intent);
        }
    }

    /**
     * 开始本地文件录制
     *
     * @param url
     * @param content
     */
    private void startLiveRecord(String url, String content, double bitRate) {

        // Local recording: liveStarted is true and there is no liveId, so reconnect() and
        // heartbeat uploads skip it; source type 2.
        liveStarted = true;
        liveId = null;
        reconnecting = false;
        firstReconnect = false;
        recordInternal(2, url, content, bitRate);
    }

    /**
     * 开始推流录制
     */
    private void startRecording(String url) {
        // Push recording uses source type 1, empty content and bitRate 1.0.
        recordInternal(1, url, "", 1.0);

    }

    private void recordInternal(int sourceType, String url, String content,
                                double bitRate) {
        // State 0 records through the camera recorder: a RecorderStateException becomes a result
        // broadcast, and other exceptions are only logged. State 2 uses the custom source, and
        // state -1 does nothing.
        if (state == 0) {
            if (recorder != null) {
                try {
                    if (content == null) {
                        content = "";
                    }
                    recorder.startRecord(sourceType, url, content, bitRate);
                } catch (RecorderStateException e) {
                    if (callBack != null) {
                        sendResult(e.getResult(), e.getMessage());
                    }
                    RecorderLogger.logException(e);
                } catch (Exception e) {
                    RecorderLogger.logException(e);
                }
            }
        } else if (state == 2) {
            if (customSource != null) {
                try {
                    customSource.startRecord(sourceType, url, content,
                            bitRate);
                } catch (RecorderStateException e) {
                    handleStateException(e);
                }
            }
        }
    }

    /**
     * Only read by getBitRate; nothing in this class changes it from 5.
     */
    private int frameRate = 5;

    void handleStateException(RecorderStateException e) {
        if (e != null) {
            if (callBack != null) {
                sendResult(e.getResult(), e.getMessage());
            }
            RecorderLogger.logException(e);
        }
    }

    /**
     * 设置麦克风静音
     *
     * @param enableMute
     */
    public void setMuted(boolean enableMute) {
        if (recorder != null) {
            recorder.setMuted(enableMute);
        }
    }


    /**
     * 判断是否正在录制
     */
    public boolean isRecording() {
        if (recorder != null) {
            return recorder.isRecording();
        }
        return false;
    }

    /**
     * stop recording,But didn't release resource.
     */
    public boolean stopRecording() {

        // Ends the live session for good (endLive(true)), then stops the recorder if a session is
        // active, with no timeout message.
        return checkConnection(true, false);

    }

    private boolean checkConnection(boolean b, boolean withTip) {
        // In state 0, endLive runs before the activity check, so server-side end bookkeeping
        // happens even when nothing was streaming. withTip adds a -7 timeout failure in that case.
        if (state == 0) {
            if (recorder != null) {
                endLive(b);

                if (isSessionActive() || isLocalMode()) {

                    return recorder.stopRecord();

                }
                if (withTip) {
                    if (callBack != null) {
                        callBack.onRecordFailed(-7, "直播连接超时!");
                    }
                }
                return false;
            }
            return false;
        }
        // In state 2 only the custom source is stopped; endLive is not called on this branch.
        if (state == 2) {
            if (customSource != null) {
                return customSource.stopRecord();
            }
        }
        return false;
    }


    /**
     * 是否支持本机的摄像头
     */
    public boolean supportsCamera() {
        // Without a recorder, the answer is predicted from the API level, matching the choice made
        // in createRecorder.
        if (recorder != null && recorder instanceof CameraRecorder) {
            return true;
        }
        return CoreUtils.hasJELLY_BEAN_MR2();
    }

    /**
     * 直播重连超时处理
     */
    void onReconnectTimeout() {
        // The message gives the timeout in whole seconds; for example, 30000 ms reads "30second!".
        sendErrorBroadcast("reconnect timeout,"
                + (ReconnectHelper.getTimeout() / 1000) + "second!");

        endLive(true);
    }


    /**
     * First runs 10 seconds after startLive, then every 60 seconds. It calls setReconnection while
     * a push with a liveId is not running, and stops once reconnectActive is false and nothing
     * streams. The remove before each post keeps a single pending instance.
     */
    private Runnable reconnectRunnable = new Runnable() {

        @Override
        public void run() {
            if (!reconnectActive && !isSessionActive()) {
                mainHandler.removeCallbacks(this);
                return;
            }
            if (!liveStarted && !TextUtils.isEmpty(liveId)) {
                LiveUtils.setReconnection(liveId);
            }
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(this, 60000L);

        }
    };

    /**
     * Acts only if no session came back by the deadline: it stops the heartbeat and stops the
     * recorder with the -7 timeout tip.
     */
    private Runnable forcedExitRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isSessionActive()) {
                reconnectActive = false;
                RecorderLogger.log(this
                        + "onForcedExitRunnable--"
                        + reconnectActive + isSessionActive());
                checkConnection(true, true);
            }
        }
    };

    /**
     * 开启直播的重连计时器
     */
    private void scheduleReconnectTimeout() {
        mainHandler.postDelayed(reconnectRunnable, 10000L);
    }

    /**
     * 直播结束
     *
     * @param isEnd 是否已经结束
     */
    private void endLive(boolean isEnd) {

        // Stops the heartbeat whether the session is ending or pausing.
        mainHandler.removeCallbacks(reconnectRunnable);
        reconnectActive = false;
        firstReconnect = false;

        if (isEnd) {
            // setLiveEnd has to run before liveId is cleared below, or it would get an empty id.
            LiveUtils.setLiveEnd(liveId);

            // Empty values overwrite the stored live id and push URL.
            saveLiveConfig(appContext, "", "");

            liveId = "";
            recordPath = "";
            chatroomId = null;
        } else {
            LiveUtils.setLivePausing(liveId);
        }

    }

    void sendErrorBroadcast(String error) {
        if (callBack != null && appContext != null) {
            Intent intent = RecorderListener.createErrorIntent(error);
            appContext.sendBroadcast(intent);
        }
    }

    RecorderParams getRecorderParams() {
        // Lazily recreates params so callers never see null.
        if (params == null)
            params = new RecorderParams();
        return params;
    }

    private void loadNativeLibs() {
        // Loaded in this order: RdBase, RdVECore, LiveRecorder. A missing library throws
        // UnsatisfiedLinkError, which init does not catch.
        System.loadLibrary("RdBase");
        System.loadLibrary("RdVECore");
        System.loadLibrary("LiveRecorder");
    }


    public boolean isSessionActive() {
        if (state == 0) {
            if (recorder != null)
                return recorder.isStreaming();
        }
        if (state == 2) {
            if (customSource != null)
                return customSource.isStreaming();
        }
        return false;
    }

    public boolean isLocalMode() {
        if (recorder != null)
            return recorder.isLocalMode();
        return false;
    }

    private static RecorderManager sInstance;

    /**
     * Created lazily on first call; the public constructor still allows other instances.
     */
    public static RecorderManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecorderManager();
        }
        return sInstance;
    }

    int getBitRate() {

        // Frame rate clamped to 1..30 times 1,000,000; the default 5 gives 5,000,000.
        return Math.min(30, Math.max(frameRate, 1)) * 1000000;
    }

    public void startEncoder() {
        if (null != recorder) {
            recorder.requestRender();
        }
    }


    /**
     * see {@link BaseRecorder#setAutoFocus(int, int, AutoFocusCallback)}
     */
    public void setAutoFocus(int screenPointWidth, int screenPointHeight,
                             AutoFocusCallback callback) {
        if (recorder != null) {
            recorder.setAutoFocus(screenPointWidth, screenPointHeight,
                    callback);
        }
    }

    /**
     * Set by attach only when a callback was given, and cleared before unregistering.
     */
    private boolean receiverRegistered = false;

    public void unregisterMessageReceiver() {
        if (parentLayout != null) {
            if (receiverRegistered) {
                try {
                    // The flag is cleared before the call, so a failed unregister is not retried;
                    // any exception is printed and swallowed.
                    receiverRegistered = false;
                    parentLayout.getContext().getApplicationContext()
                            .unregisterReceiver(listener);
                    LogUtil.i(TAG, "unRegisterReceiver");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void exit() {
        try {
            // Back to -1, so getCustomSource or attach may start over.
            state = -1;

            beautifyEnabled = false;
            previewCallBack = null;
            previewCallBack = null;

            beautifyLevel = 0;

            brightnessValue = 0;
            smoothValue = 0;
            micVolume = 0.5f;

            // Unregistering happens before parentLayout is set to null below, because it reaches
            // the context through that layout.
            unregisterMessageReceiver();
            callBack = null;
            receiverRegistered = false;
            if (null != customSource) {
                customSource.release();
                customSource = null;
            }
            if (null != recorder) {
                recorder.destroy();
                recorder = null;
            }
            // Runs after the recorder is destroyed; it notifies the server of the end with the
            // current liveId and clears the stored live config.
            endLive(true);

            osdClass = null;
            osdBuilder = null;
            SharedState.setValue((String) null);
            SharedState.clear();

            if (parentLayout != null) {
                parentLayout.removeAllViews();
                parentLayout = null;
            }
            resetRectAndZoom();
            if (mediaPlayers != null) {
                mediaPlayers.clear();
                mediaPlayers = null;
            }
            if (mediaPlayerArray != null)
                mediaPlayerArray = null;

            listener = null;
            LogUtil.i(TAG, "onExit_over");

            if (faceRects != null) {
                faceRects = null;
            }
            waitingPush = false;
            extraInfo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        System.runFinalization();
    }

    public void takePhoto(final boolean bySync, final String path,
                          final int width, final int height, final int quality) {

        // Does nothing while a capture is in progress. A RemoteException is turned into a capture
        // result broadcast with -20.
        if (recorder != null && !recorder.isCapturing()) {
            try {
                takePhotoInternal(bySync, path, width, height, quality,
                        true);
            } catch (RemoteException e1) {
                Intent intent = RecorderListener.createCaptureResultIntent(
                        -20, "截图失败");
                appContext.sendBroadcast(intent);
            }
        }

    }

    private void takePhotoInternal(boolean bySync, String path, int width,
                                   int height, int quality, boolean useJpg) throws RemoteException {
        if (recorder != null) {
            if (recorder.isCapturing()) {
                throw new RecorderStateException("正在截图中...");
            }
            // Capture settings are set together under the recorder's monitor, and startCapture
            // follows them. A synchronous capture first requests a render so a fresh frame is
            // drawn.
            synchronized (recorder) {

                recorder.setCaptureSync(bySync);
                recorder.setCapturePath(path);

                recorder.setCapturing(true);
                recorder.setCaptureParams(width, height, quality, useJpg);

                if (bySync) {
                    recorder.requestRender();
                }
                recorder.startCapture();
            }
        }

    }

    void sendStateError(Context context, int recorderSourceType,
                        RecorderStateException e) {
        if (e != null) {
            // Result -2 is sent as a plain message broadcast; other results carry the source type,
            // code and text.
            if (e.getResult() == -2) {
                Intent intent = RecorderListener.createMessageIntent(e
                        .getMessage());

                context.sendBroadcast(intent);

            } else {
                Intent intent = RecorderListener.createSourceStateIntent();
                intent.putExtra("recorderSourceType", recorderSourceType);
                intent.putExtra("result", e.getResult());
                intent.putExtra("result_info", e.getMessage());
                context.sendBroadcast(intent);
            }
        }
    }




    void notifyPrepared(final int error, final String msg) {

        // Posted to the main thread; callBack is checked again inside because exit may set it to
        // null before the post runs.
        if (callBack != null&&mainHandler!=null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onPrepared(error, msg);
                    }

                }
            });
        }

    }

    public void onPhotoTaken(String path) {

        // Only shots taken during a live session with a liveId are uploaded. A zero-length file is
        // deleted, and a missing file is ignored.
        if (!TextUtils.isEmpty(liveId)) {//直播截图
            File file = new File(path);
            if (file.exists()) {
                if (file.length() != 0) {
                    uploadImage(path);
                } else {
                    file.delete();
                }
            }
        }

    }

    private void saveLiveConfig(Context context, String liveId, String rtmpUrl) {
        SharedPreferences preferences = null;
        if (context != null) {
            // Uses the given context and falls back to appContext; commit writes synchronously.
            preferences = context.getSharedPreferences(prefsName, 0);
        } else if (appContext != null) {
            preferences = appContext.getSharedPreferences(prefsName, 0);
        }
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(liveIdKey, liveId);
            editor.putString(rtmpKey, rtmpUrl);
            editor.commit();
        }
    }

    public boolean isPaused() {
        if (recorder != null) {
            return recorder.isPaused();

        }
        return false;
    }

    public void uploadImage(final String p) {
        // Two steps: fetch the upload path on the main looper, then post the file on the thread
        // pool. The local file is deleted only when the post returns a non-empty response. liveId
        // is read when each step runs, not when the method is called.
        LiveUtils.getuploadpath(new AsyncHttpResponseHandler(Looper.getMainLooper()) {

            @Override
            public void onSuccess(String cont) {
                try {
                    JSONObject jsobj = new JSONObject(cont);
                    int code = jsobj.getInt("code");
                    if (code == 200) {

                        JSONObject jsdata = jsobj.getJSONObject("data");
                        final String path = jsdata.getString("path");
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {

                                String resp = LiveUtils.postFile(path, p, liveId);
                                if (!TextUtils.isEmpty(resp)) {

                                    File f = new File(p);
                                    f.delete();

                                }
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, liveId);

    }

    void notifyListener(final int errorcode, final int channelID) {

        // Posted to the recorder view's thread; it needs a live recorder and checks the listener
        // when it runs.
        recorder.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordStatus(appContext, errorcode, channelID);
                }
            }
        });
    }

    /**
     * 是否使用了低性能美颜
     *
     * @return
     */

    public boolean isLowBeautifyEnabled() {
        return getRecorderParams().isEnableLowBeautify();

    }

    private int beautifyLevel = 0;
    private int smoothValue = 0;
    private float micVolume = 0.5f;


    /**
     * 获取当前美颜等级
     *
     * @return
     */

    public float getBeautifyValue() {
        // Stored as an integer percentage; for example, setBeautifyLevel(0.456) stores 45, and
        // this returns 0.45.
        return beautifyLevel / 100.0f;
    }

    private int brightnessValue = 0;

    /**
     * 获取美颜美白效果
     */

    public float getBrightness() {
        return brightnessValue / 100.0f;
    }


    /**
     * 设置美颜美白效果
     *
     * @param value 范围0－1
     */
    public void setBrightness(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        // Clamped to 0..1, then truncated to a percentage; 0.999 becomes 99.
        brightnessValue = (int) (value * 100);

    }

    /**
     * 设置美颜平滑
     *
     * @param value 范围0－1
     */

    public void setSmooth(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }

        smoothValue = (int) (value * 100);
    }

    /**
     * 获取当前美颜平滑
     *
     * @return
     */

    public float getSmooth() {
        return smoothValue / 100.0f;
    }

    /**
     * 设置麦克风音量效果
     *
     * @param value 范围0－1
     */

    public void setMicVolume(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        micVolume = value;
    }

    /**
     * 返回麦克风音量系数
     *
     * @return
     */

    public float getMicVolume() {

        return micVolume;
    }

    /**
     * 设置智能美颜值
     * 硬编模式下才生效
     *
     * @param value 范围0－1
     */

    public void setBeautifyLevel(float value) {
        // Ignored entirely unless hardware mode, so the previous level stays.
        if (!isHardwareMode()) {
            return;
        }
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        beautifyLevel = (int) (value * 100);

    }

    /**
     * 打包数据 32位
     *
     * @return
     */
    public int packBeautyValues() {
        // Brightness goes in bits 0-7, level in bits 8-15 and smoothing in bits 16-23, each
        // 0..100. Example: level 50, brightness 20, smooth 80 gives 12800 | 20 | 5242880 =
        // 5255700.
        return (beautifyLevel << 8) | brightnessValue |
                (smoothValue << 16);
    }

    /**
     * A CameraRecorder means hardware mode. Without a recorder the result is predicted from the
     * API level, the same test createRecorder uses.
     */
    private boolean checkHardwareMode() {
        if (recorder != null) {
            if (recorder instanceof CameraRecorder) {
                return true;
            }
            return false;
        }
        return CoreUtils.hasJELLY_BEAN_MR2();
    }


    /**
     * @Description 添加mediaplayer
     */
    void addMediaPlayer(RdMediaPlayer player) {
        if (player != null) {
            if (mediaPlayers == null) {
                mediaPlayers = new ArrayList<RdMediaPlayer>();
            }
            // Duplicates are ignored. Each real change rebuilds the array and notifies the
            // recorder.
            if (!mediaPlayers.contains(player)) {
                mediaPlayers.add(player);
                updateMediaPlayers();
            }

        }
    }

    /**
     * @Description 移除mediaplayer
     */
    void removeMediaPlayer(RdMediaPlayer player) {
        if (player != null) {
            if (mediaPlayers != null && mediaPlayers.contains(player)) {
                mediaPlayers.remove(player);
                updateMediaPlayers();
            }

        }
    }

    private void updateMediaPlayers() {
        // Rebuilds the array snapshot returned by getMediaPlayerArray. Every recorder is told of
        // the change, and a CameraRecorder also reloads its players.
        mediaPlayerArray = new RdMediaPlayer[mediaPlayers.size()];
        mediaPlayers.toArray(mediaPlayerArray);
        if (recorder != null) {
            recorder.onMediaPlayersChanged();
        }
        if (recorder != null && recorder instanceof CameraRecorder) {
            recorder.reloadMediaPlayers();
        }
    }

    RdMediaPlayer[] getMediaPlayerArray() {
        return mediaPlayerArray;
    }

    private ArrayList<RdMediaPlayer> mediaPlayers = null;
    private RdMediaPlayer[] mediaPlayerArray = null;


    /**
     * 设置是否启用混音消息
     *
     * @param enable
     */
    public void setMixEnabled(boolean enable) {
        this.mixEnabled = enable;
        if (recorder != null) {
            recorder.setMixEnabled(mixEnabled);
        }

    }

    /**
     * 获取是否启用混音
     *
     * @return
     */
    public boolean isMixEnabled() {
        return mixEnabled;
    }

    private boolean mixEnabled = false;

    /**
     * 设置播放混音音量
     *
     * @param value
     */
    public void setMixVolume(int value) {
        // Ignored while mixing is disabled; otherwise clamped to 0..100, so 150 becomes 100.
        if (mixEnabled) {
            mixVolume = Math.min(100, Math.max(0, value));
            if (recorder != null) {
                recorder.setMixVolume(mixVolume);
            }

        }
    }

    /**
     * 获取播放混音音量
     *
     * @return
     */
    public int getMixVolume() {
        return mixVolume;
    }

    private int mixVolume = 50;

    IRecorderTextureCallBack getTextureCallBack() {
        return textureCallBack;
    }

    IRecorderPreivewCallBack getPreviewCallBack() {
        return previewCallBack;
    }


    public void setPreviewCallBack(IRecorderPreivewCallBack previewCallBack) {
        this.previewCallBack = previewCallBack;
    }

    public void setTextureCallBack(
            IRecorderTextureCallBack textureCallBack) {
        this.textureCallBack = textureCallBack;
    }

    /**
     * 设置美颜
     *
     * @param enabled
     */
    public void setBeautifyEnabled(boolean enabled) {
        this.beautifyEnabled = enabled;
    }

    /**
     * 影片加密
     *
     * @param path
     * @return 加密结果
     */
    public int encryptVideo(String path) {
        return Recorder.apiRDVideoEncypt(path);
    }

    /**
     * 返回影片是否加密
     *
     * @param path
     * @return 加密状态
     */
    public int isEncryptedVideo(String path) {
        return Recorder.apiIsRDEncyptVideo(path);
    }

    /**
     * 在录制视图线程派发录制开始事件
     *
     * @param evType
     * @param errCode
     * @param error
     */
    void dispatchEvent(final int evType, final int errCode, final String error) {

        // Runs on the recorder view's thread: evType 2 is a local begin and 1 is a live begin;
        // other values, or a missing callback or recorder, do nothing. The context passed is null.
        if (callBack != null) {
            if (recorder != null) {
                recorder.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            if (evType == 2) {
                                listener.onLocalRecordBegin(null, errCode, error);
                            } else if (evType == 1) {
                                listener.onLiveRecordBegin(null, errCode, error);
                            }
                        }
                    }
                });

            }
        }
    }

    private boolean mineFlag = true;

    public void setMine(boolean mineFlag) {
        this.mineFlag = mineFlag;
    }

    /**
     * Both are cleared by exit through resetRectAndZoom.
     */
    RectF previewRect = null;
    float zoomLevel = 0.0f;

    /**
     * 重置预览区域及缩放参数
     */
    private void resetRectAndZoom() {
        previewRect = null;
        zoomLevel = 0.0f;
    }

    public void setPreviewRect(RectF previewRect) {
        // A null rectangle, or one with no positive width or height, clears the preview rectangle.
        // Otherwise a new RectF is filled from the argument's left, top, width and height.
        if (previewRect != null &&
                previewRect.width() > 0 &&
                previewRect.height() > 0) {
            this.previewRect = new RectF();
            this.previewRect.set(previewRect.left,
                    previewRect.top,
                    previewRect.width(), previewRect.height());
        } else {
            this.previewRect = null;
        }
        if (recorder != null) {
            if (recorder instanceof CameraRecorder) {
                ((CameraRecorder) recorder).updatePreviewRect();
            }
        }
    }

    public void setZoomLevel(float level) {
        zoomLevel = level;
    }

    public int getPreviewWidth() {
        if (recorder != null) {
            return recorder.getPreviewWidth();
        }
        return 0;
    }

    public int getPreviewHeight() {
        if (recorder != null) {
            return recorder.getPreviewHeight();
        }
        return 0;
    }

    public boolean setFilterEnabled(int languageFlag) {
        if (recorder != null) {
            return recorder.setFilterEnabled(languageFlag);
        }
        return false;
    }


    public int getFaceCount() {
        if (recorder != null) {
            return recorder.getFaceCount();
        }
        return 0;
    }

    float[] faceRects = null;

    /**
     * Flattens into four floats per rectangle: left, top, right, bottom. Two rectangles give 8
     * floats, the second at indices 4-7. Null or empty entries leave zeros, and the method always
     * returns true.
     */
    public boolean setFaceRects(ArrayList<RectF> rects) {


        if (rects != null) {
            int count = rects.size();

            faceRects = new float[count * 4];

            for (int i = 0; i < count; i++) {
                RectF rect = rects.get(i);

                if (rect != null && !rect.isEmpty()) {
                    faceRects[i * 4 + 0] = rect.left;
                    faceRects[i * 4 + 1] = rect.top;
                    faceRects[i * 4 + 2] = rect.right;
                    faceRects[i * 4 + 3] = rect.bottom;
                }
            }
        } else {
            faceRects = null;
        }

        return true;
    }


    /**
     * Value pair compared on both fields. The hash is first * 32713 + second, so (720, 1280)
     * hashes to 23554640.
     */
    public static class IntPair {
        public int first;
        public int second;


        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }


        @Override
        public boolean equals(Object o) {
            if (!(o instanceof IntPair)) return false;
            IntPair p = (IntPair) o;
            return this.first == p.first && this.second == p.second;
        }

        @Override
        public int hashCode() {
            return this.first * 32713 + this.second;
        }
    }

    /**
     * Set by setAllowPush and reset by exit; setAllowPush always returns true.
     */
    boolean waitingPush = false;


    public boolean setAllowPush(boolean allow) {
        waitingPush = allow;
        return true;
    }

    public IRecorderSourceCustom getCustomSource(Context context) {
        // Refused from state 0 with onPrepared(-202, null) and a null return. The first call from
        // -1 switches to state 2 and, in finally, posts onPrepared(1, null), even if the
        // constructor throws.
        if (state != -1 && state != 2) {
            notifyPrepared(-202, null);
            return null;
        }
        boolean first = state == -1;
        state = 2;
        try {
            if (customSource == null) {
                customSource = new CustomSource(context);
            }
            return customSource;
        } finally {
            if (first) {
                notifyPrepared(1, null);
            }


        }
    }

    public ICameraPreviewer createPreviewer() {
        // Null below JELLY_BEAN_MR2.
        if (CoreUtils.hasJELLY_BEAN_MR2()) {
            return new PreviewerImpl();

        }
        return null;
    }

    private AudioFilter audioFilter = null;

    AudioFilter getAudioFilter() {
        return audioFilter;
    }

    public void setAudioFilter(AudioFilter audioFilter) {
        this.audioFilter = audioFilter;
        if (recorder != null) {
            recorder.setAudioFilter(audioFilter);

        }
    }

    private int filterType = -1;

    public boolean setFilterType(int type) {
        // The type is stored even with no recorder, so getFilterType reports it; the method
        // returns false in that case.
        this.filterType = type;
        if (recorder != null) {
            return recorder.setFilterType(filterType);
        }
        return false;
    }

    int getFilterType() {
        return filterType;
    }

    /**
     * asset资源的映射表
     */
    private LinkedHashMap<String, String> keyToPath = new LinkedHashMap<>();


    /**
     * Maps String.hashCode of a registered path to its key, so a repeat registerPath returns the
     * existing key.
     */
    private SparseArray<String> hashToKey = new SparseArray<>();

    Map<String, String> getKeyToPath() {
        return keyToPath;
    }


    public String registerPath(Context context, String path) {
        InputStream in = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            // A path already registered returns its existing key without opening the file again.
            String key = hashToKey.get(path.hashCode());
            if (!TextUtils.isEmpty(key)) {
                return hashToKey.get(path.hashCode());
            }
            if (path.startsWith("asset://") && context != null) {
                String newPath;
                if (path.startsWith("asset:///")) {
                    newPath = path.replace("asset:///", "");
                } else {
                    newPath = path.replace("asset://", "");
                }
                in = context.getAssets().open(newPath);
            } else {
                in = new FileInputStream(path);
            }
            // A key is given only when available() is positive. Keys start at 111 plus the
            // registry size and skip taken ones: an empty registry gives "111", and with only
            // "112" left it tries 112 and takes "113".
            if (in.available() > 0) {
                int next = 111 + keyToPath.size();
                while (keyToPath.containsKey(String.valueOf(next))) {
                    next++;
                }
                key = String.valueOf(next);

                keyToPath.put(key, path);
                hashToKey.put(path.hashCode(), key);

                return key;
            }

        } catch (FileNotFoundException e) {
        } catch (IOException e) {

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    in = null;
                }

            }
        }
        // A missing file, a read error or an empty stream returns null; the stream is closed in
        // finally either way.
        return null;
    }

    public boolean unregisterPath(String path) {
        // Returns true whenever the path is a stored value, even if no key was found to remove.
        if (!TextUtils.isEmpty(path) && keyToPath.containsValue(path)) {
            String key = hashToKey.get(path.hashCode());

            if (!TextUtils.isEmpty(key)) {
                keyToPath.remove(key);
                hashToKey.remove(path.hashCode());
            }
            return true;
        }
        return false;
    }

    public boolean clearCache() {
        keyToPath.clear();
        hashToKey.clear();
        return true;
    }

    String extraInfo = null;

    /**
     * Passed to CameraRecorder when it is created, so it must be set before attach to take effect.
     */
    public void setExtraInfo(String extra) {
        extraInfo = extra;
    }
}
