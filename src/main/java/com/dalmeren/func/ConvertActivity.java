/*
 * Turns a recorded audio file into recognized text by uploading it and polling a server task until
 * it finishes, then returning the words to the calling activity. onCreate starts a ConvertTask on
 * a new thread; its run() validates the file, then either uploads (which yields a taskId) or, if a
 * taskId already exists, polls directly. Each unfinished poll schedules another through
 * mainHandler after 5 seconds, counting attempts in retryCount. Past the limit a dialog offers to
 * keep waiting with a fresh task. Failures are routed through the local handler as message 1003,
 * which shows an error dialog before the activity closes.
 */
package com.dalmeren.func;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.network.ApiClient;
import app.network.ResultSubscriber;
import app.network.ScheduleHelper;
import app.util.Logger;

import com.dalmeren.func.callback.TaskCallback;
import com.dalmeren.func.dialog.ConfirmDialog;
import com.dalmeren.func.entity.AudioConvertResult;
import com.dalmeren.func.entity.AudioConvertText;
import com.dalmeren.func.entity.AudioCovnertData;
import com.dalmeren.func.entity.StringResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ConvertActivity extends BaseActivity {
    /**
     * The running conversion; replaced by a new instance each time the user chooses to keep
     * waiting.
     */
    private ConvertTask task;
    private String filePath; // 音频文件路径
    /**
     * Once set by a successful upload it is never cleared, so any later ConvertTask skips the
     * upload and only polls this task.
     */
    private String taskId; // 接口返回的异步任务ID
    /**
     * Set when message 1001 is handled and read by finishWithResult to log how long recognition
     * took.
     */
    private long startTime; // 线上语音解析开始时间
    private HashMap<String, String> pendingParams = new LinkedHashMap<>();
    /**
     * Polls scheduled in the current round; scheduleQuery raises it and showRetryDialog resets it
     * to 0.
     */
    private int retryCount = 0;
    /**
     * Read from the "need_cut" extra (default true) and passed to the upload call.
     */
    private boolean needCut = true; // 是否进行裁切

    /**
     * Runs UI steps posted from the worker: 1001 starts the timer and loading dialog, 1002 closes,
     * and 1003 shows its String obj in a dialog or, if it is empty, just closes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: {
                    startTime = System.currentTimeMillis();
                    showLoading("语音识别转换中...");
                    break;
                }
                case 1002: {
                    dismissLoading();
                    finish();
                    break;
                }
                case 1003: {
                    dismissLoading();
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showResultDialog(errorMsg);
                    } else {
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);
        // An empty or missing path skips the task and goes straight to the error dialog.
        filePath = getIntent().getStringExtra("path");
        needCut = getIntent().getBooleanExtra("need_cut", true);
        // The loading dialog can't be dismissed by back or an outside touch, so it stays up until
        // a result or an error closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(filePath)) {
            task = new ConvertTask(filePath);
            new Thread(task).start();
        } else {
            postErrorMessage("无效音频文件，请重新录制");
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued callbacks stops a pending delayed queryResult or error message from
        // running after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu are consumed, so during conversion the screen closes only through the
        // result, error or retry dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showRetryDialog() {
        new ConfirmDialog(context, "后台转换繁忙，是否继续等待？", (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                // taskId is kept, so the new task's run() goes straight to queryResult instead of
                // uploading again, and the count starts over for another round of polls.
                retryCount = 0;
                task = new ConvertTask(filePath);
                new Thread(task).start();
            } else {
                finish();
            }
        }).setNegativeButton("退出重试").setPositiveButton("继续等待").setTitle("提示").show();
    }

    /**
     * 无裁切，直接上传文本识别
     */
    public static void startConvertWithoutCut(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ConvertActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("need_cut", false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The error goes through the handler as message 1003 after 200 ms, so it can be called from
     * the worker thread as well as from callbacks.
     */
    private void postErrorMessage(String message) {
        Message msg = Message.obtain();
        msg.what = 1003;
        msg.obj = message;
        handler.sendMessageDelayed(msg, 200); // 延迟200毫秒
    }

    /**
     * Even after a failure the caller receives RESULT_OK, but with no "words" extra.
     */
    private void showResultDialog(String errorMsg) {
        new ConfirmDialog(context, errorMsg, (dialog, input) -> {
            dialog.dismiss();
            setResult(Activity.RESULT_OK);
            finish();
        }).setConfirmText("确定").setTitle("提示").show();
    }

    /**
     * No "need_cut" extra is set, so needCut keeps its default of true.
     */
    public static void startConvert(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ConvertActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Holds the audio file and drives upload, polling and result delivery; all of its steps reach
     * the activity's fields and handlers directly.
     */
    class ConvertTask implements TaskCallback, Runnable {
        private File file;

        public ConvertTask(String path) {
            file = new File(path);
        }

        // 上传音频文件
        public void uploadFile() {
            Logger.debug("devlog", "0----上传音频文件--->" + file.getAbsolutePath());
            // A missing or empty taskId in the response is treated like a network error and ends
            // in the failure dialog.
            ScheduleHelper.applySchedulers(ApiClient.getInstance().uploadAudio(needCut, file))
                    .subscribe(new ResultSubscriber<StringResult>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            finishWithResult(false, null);
                        }

                        @Override
                        public void onSuccess(StringResult result) {
                            if (result != null) {
                                String taskId = result.getData();
                                Logger.debug("devlog", "1----上传视频结果--->" + taskId);
                                if (!TextUtils.isEmpty(taskId)) {
                                    ConvertActivity.this.taskId = taskId;
                                    // 延迟5秒后，查询任务进度
                                    scheduleQuery(5000);
                                } else {
                                    finishWithResult(false, null);
                                }
                            } else {
                                finishWithResult(false, null);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }

        /**
         * 延迟指定时间后，轮询结果
         */
        public void scheduleQuery(final int delayed) {
            // Example: the upload makes call 1, and each unfinished poll makes another call, so
            // the 7th call (retryCount 7) opens the dialog instead; that allows at most 6 polls 5
            // s apart, about 30 s per round.
            retryCount++;
            // 最长30秒timeout
            if (retryCount > 6) {
                showRetryDialog();
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryResult();
                    }
                }, delayed);
            }
        }

        @Override
        public void run() {
            // 文件不合理时，直接返回
            if (!file.exists() || file.length() <= 0) {
                postErrorMessage("无效音频文件，请重新录制");
            } else {
                // Sent before the network call so the timer and loading dialog start first.
                handler.sendEmptyMessage(1001);
                if (TextUtils.isEmpty(taskId)) {
                    // 上传音频
                    uploadFile();
                } else {
                    // 查询进度
                    queryResult();
                }
            }
        }

        public void queryResult() {
            Logger.debug("devlog", "2----查询转换结果--->[" + retryCount + "]" + taskId);
            ScheduleHelper.applySchedulers(ApiClient.getInstance().fetchAudioResult(taskId))
                    .subscribe(new ResultSubscriber<AudioConvertResult>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            finishWithResult(false, null);
                        }

                        @Override
                        public void onSuccess(AudioConvertResult result) {
                            if (result != null) {
                                AudioCovnertData data = result.getData();
                                // A null data or a task not yet finished both count as "still
                                // running" and lead to another poll, not to failure.
                                if (data != null && data.isFinished()) {
                                    // 任务结束
                                    finishWithResult(true, data.getResult());
                                } else {
                                    // 延迟5秒后，查询任务进度
                                    scheduleQuery(5000);
                                }
                            } else {
                                finishWithResult(false, null);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }

        // 处理转换结果
        public void finishWithResult(boolean result, List<AudioConvertText> data) {
            // Success closes at once with the word list; failure only posts the error dialog,
            // which does the closing.
            if (result) {
                Logger.info("devlog", "线上转换用时------>" + (System.currentTimeMillis() - startTime));
                dismissLoading();
                Intent intent = null;
                if (data != null) {
                    intent = new Intent();
                    // The list travels as a Serializable ArrayList extra under "words", so the
                    // list passed in must be an ArrayList; with null data the result carries no
                    // Intent.
                    intent.putExtra("words", (ArrayList<AudioConvertText>) data);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                postErrorMessage("语音识别转换失败，请重试");
            }
        }

    }
}
