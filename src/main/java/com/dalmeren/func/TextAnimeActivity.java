/*
 * Records a voice clip and turns it into animated text. A tap on the record button checks the
 * microphone and storage permissions, then starts a fresh recorder. The chronometer and four
 * staggered ring animations run while it records, and the clip stops by itself at the chosen
 * limit. A finished clip, or audio returned from trimming a picked video, leads to a dialog that
 * offers speech-to-text conversion in ConvertActivity; the recognised words then open
 * TextAnimePreviewActivity. The recorder, audioPath, audioDuration, recordTime and autoStop are
 * shared by the recorder callbacks, the dialogs, back handling and onActivityResult, and
 * resetRecording returns them all to their idle values.
 */
package com.dalmeren.func;

import app.util.FileUtils;
import app.util.Logger;
import app.util.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmeren.config.AudioPlayer;
import com.dalmeren.config.GlideImageEngine;
import com.dalmeren.config.StoragePaths;
import com.dalmeren.func.record.AudioRecorder;
import com.dalmeren.func.record.RecordListener;
import com.dalmeren.func.dialog.ConfirmDialog;
import com.dalmeren.func.media.util.VideoUtils;
import com.dalmeren.func.entity.AudioConvertText;
import com.dalmeren.func.entity.FrameTextWord;
import com.dalmeren.func.trim.ui.AudioTrimmerActivity;
import com.dalmeren.event.EventMessage;
import com.dalmeren.view.Chronometer;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextAnimeActivity extends BaseActivity implements View.OnClickListener {


    private static final int REQUEST_PERMISSION = 22;


    /**
     * Length in milliseconds of the clip waiting for conversion, copied from recordTime when a
     * recording finishes or read from an imported file; it is zero while no finished clip exists,
     * and onBackPressed asks for confirmation only when it is above zero.
     */
    private long audioDuration;
    private boolean isCancelled = false;
    private AudioRecorder recorder;
    private String audioPath;  //录制的音频文件
    /**
     * Updated on every chronometer tick, so it also grows while a recording is still running,
     * before audioDuration is set.
     */
    private long recordTime;//当前录制的时长,单位:毫秒

    /**
     * When true, the chronometer tick stops the recorder once maxSeconds is reached; it is cleared
     * after a manual stop or a finish and set again by resetRecording and by each new recording.
     */
    private boolean autoStop = true;//是否限制录音最大时间
    private int maxSeconds = 10;//录制的最长时间

    RadioGroup timeGroup;

    EditText wordEdit;
    ImageView delWordImage;
    Chronometer chronometer;
    ImageView recordImage;

    ImageView recordImage1;
    ImageView recordImage2;
    ImageView recordImage3;
    ImageView recordImage4;

    TextView tipText;

    private AnimationSet ringAnimation1, ringAnimation2, ringAnimation3, ringAnimation4;
    private final int MSG_RING_2 = 256;
    private final int MSG_RING_3 = 257;

    /**
     * Starts rings two to four when their delayed messages arrive; the fourth ring uses MSG_RING_3
     * + 1, which is 258.
     */
    private Handler ringHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RING_2) {
                recordImage2.startAnimation(ringAnimation2);
            } else if (msg.what == MSG_RING_3) {
                recordImage3.startAnimation(ringAnimation3);
            } else if (msg.what == MSG_RING_3 + 1) {
                recordImage4.startAnimation(ringAnimation4);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_text_anime);

        initViews();

    }

    @Override
    protected void onDestroy() {
        // EventBus registration from onCreate is undone here so the bus keeps no reference to the
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (chronometer != null) {
            chronometer.stop();
            // A recording still running is discarded: the microphone is freed, no finish is
            // reported and the rings stop.
            resetRecording(false);
        }
        // Drops ring messages still queued by startRingAnimation so they cannot start animations
        // on views of a destroyed activity.
        ringHandler.removeCallbacksAndMessages(null);
    }

    /*处理事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // Any sender on the default EventBus can close this page by posting a CLOSE_PAGE message.
        if (event.getType() == EventMessage.CLOSE_PAGE) {//关闭页面
            finish();
        }
    }

    //----------------录音开始
    private void requestRecordPermission() {
        // Recording starts at once only if both permissions are already granted; otherwise both
        // are requested together under REQUEST_PERMISSION, and the grant result only shows a toast
        // without starting a recording.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            toggleRecording();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    private void initViews() {

        setActionButton("录音", this::onTitleActionClick);

        timeGroup = (RadioGroup) findViewById(R.id.timeGroup);

        wordEdit = (EditText) findViewById(R.id.wordEdit);
        wordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field holds text.
                if (s.length() > 0) {
                    delWordImage.setVisibility(View.VISIBLE);
                } else {
                    delWordImage.setVisibility(View.GONE);
                }
            }
        });
        delWordImage = (ImageView) findViewById(R.id.delWordImage);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        tipText = (TextView) findViewById(R.id.tipText);

        recordImage = (ImageView) findViewById(R.id.recordImage);

        recordImage1 = (ImageView) findViewById(R.id.recordImage1);
        recordImage2 = (ImageView) findViewById(R.id.recordImage2);
        recordImage3 = (ImageView) findViewById(R.id.recordImage3);
        recordImage4 = (ImageView) findViewById(R.id.recordImage4);

        recordImage.setOnClickListener(this);
        delWordImage.setOnClickListener(this);
        findViewById(R.id.draftText).setOnClickListener(this);
        findViewById(R.id.importText).setOnClickListener(this);

        ringAnimation1 = initAnimationSet();
        ringAnimation2 = initAnimationSet();
        ringAnimation3 = initAnimationSet();
        ringAnimation4 = initAnimationSet();

        // Maps the checked radio button to the recording limit and writes the same limit in
        // milliseconds to the static VideoUtils.frameIntervalMs, for example 15 seconds becomes
        // 15000. An id not listed keeps the old limit.
        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.timeRadio10s) {
                    maxSeconds = 10;
                } else if (checkedId == R.id.timeRadio15s) {
                    maxSeconds = 15;
                } else if (checkedId == R.id.timeRadio30s) {
                    maxSeconds = 30;
                } else if (checkedId == R.id.timeRadio60s) {
                    maxSeconds = 60;
                }
                VideoUtils.frameIntervalMs = maxSeconds * 1000L;
            }
        });

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Whole seconds are compared, so with maxSeconds 10 an elapsed time of 10400 ms
                // gives 10 and stops the recorder, which then reports its finish through
                // onRecordFinish.
                recordTime = chronometer.getTimeElapsed();
                if (autoStop && (int) (recordTime / 1000) == maxSeconds) {//到最大录制时效
                    if (recorder != null) {
                        recorder.stop();
                    }
                }
            }
        });
    }

    /**
     * Builds one ring animation: the view grows from 1x to 3x around its centre while fading from
     * full to 0.1 opacity, both repeating forever. The set's 2400 ms duration is pushed down to
     * both child animations.
     */
    private AnimationSet initAnimationSet() {
        AnimationSet aSet = new AnimationSet(true);//创建一个动画,参数Boolean shareIntepolator指定所有动画是否公用一个插入器
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 3, 1, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2400);
        scaleAnimation.setRepeatCount(Animation.INFINITE);//设置循环
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        aSet.setDuration(2400);//设置动画持续时间
        aSet.addAnimation(scaleAnimation);
        aSet.addAnimation(alphaAnimation);//向AnimationSet中添加一个动画
        return aSet;
    }


    /**
     * Hides the four ring images and stops their animations; it is called when a recording
     * finishes, fails or is reset.
     */
    private void hideAnimationView() {
        recordImage1.setVisibility(View.GONE);
        recordImage2.setVisibility(View.GONE);
        recordImage3.setVisibility(View.GONE);
        recordImage4.setVisibility(View.GONE);//隐藏圆圈图片
        recordImage1.clearAnimation();
        recordImage2.clearAnimation();
        recordImage3.clearAnimation();
        recordImage4.clearAnimation();//清除所有图片的动画effect
    }

    private boolean isRecording() {
        return recorder != null && recorder.recording;
    }


    /**
     * 开始或停止录制
     */
    private void toggleRecording() {
        // A manual stop only asks the recorder to stop; the UI is updated later in onRecordFinish.
        // autoStop is cleared so a tick arriving at the limit does not stop it a second time.
        if (isRecording()) {
            recorder.stop();
            autoStop = false;

        } else {
            // Each recording gets a fresh recorder, which is released again in resetRecording,
            // and stops by itself again at the chosen maximum time.
            autoStop = true;
            recorder = new AudioRecorder();
            recorder.setRecordListener(new RecordListener() {
                @Override
                public void onRecordStart() {
                    Logger.d("appdev", "开始录音了");

                    // Recorder callbacks may arrive off the main thread, so each one moves its
                    // view and field changes onto the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tipText.setText("点击停止");

                            // A new take clears the previous clip's path and length, and the
                            // chronometer restarts from zero.
                            audioPath = null;
                            audioDuration = 0;
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                            startRingAnimation();
                        }
                    });

                }

                @Override
                public void onRecordFinish(final String pathName) {
                    Logger.d("appdev", "录音结束了:" + pathName);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tipText.setText("点击录音");

                            audioPath = pathName;
                            // The clip length comes from the last chronometer tick, not from the
                            // file itself.
                            audioDuration = recordTime;

                            chronometer.stop();
                            autoStop = false;
                            hideAnimationView();//隐藏圆圈图片
                            showConvertConfirm();
                        }
                    });

                }

                @Override
                public void onRecordError(final int errorCode) {
                    Logger.d("appdev", "录音出错了，" + errorCode);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chronometer.stop();
                            // On an error the partial file is deleted and the state is reset.
                            resetRecording(true);

                        }
                    });
                }
            });
            recorder.start();
        }
    }

    //依次显示并启动圆圈动画
    private void startRingAnimation() {
        // Rings start 600 ms apart, at 0, 600, 1200 and 1800 ms, which is a quarter of the 2400 ms
        // cycle, so the four rings stay evenly spread while they repeat.
        recordImage1.setVisibility(View.VISIBLE);
        recordImage2.setVisibility(View.VISIBLE);
        recordImage3.setVisibility(View.VISIBLE);
        recordImage4.setVisibility(View.VISIBLE);
        recordImage1.startAnimation(ringAnimation1);
        ringHandler.sendEmptyMessageDelayed(MSG_RING_2, 600);
        ringHandler.sendEmptyMessageDelayed(MSG_RING_3, 1200);
        ringHandler.sendEmptyMessageDelayed(MSG_RING_3 + 1, 1800);

    }


    /*录制完成，提示是否转换成字幕*/
    private void showConvertConfirm() {
        // Confirming starts the conversion; cancelling deletes the clip and resets the recording
        // state.
        new ConfirmDialog(activity, "现在进行音频转换成文字？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    convertRecording();
                } else {
                    resetRecording(true);
                }
            }
        }).setNegativeText("取消").setPositiveText("转换").setTitle("提示").show();
    }

    private void convertRecording() {
        // Clips of 3000 ms or less are rejected: a 2800 ms take is deleted and a toast is shown.
        // Longer clips go to ConvertActivity, whose answer arrives in onActivityResult under
        // request code 0x101.
        if (!TextUtils.isEmpty(audioPath)) {
            if (audioDuration > 3000) {
                ConvertActivity.startConvert(activity, audioPath, 0x101);
            } else {
                resetRecording(true);
                showToast("时间过短，无法进行识别转换");
            }
        }
    }

    //重置录音状态，delFile为true时删除录音文件
    private void resetRecording(boolean delFile) {
        // Deletes every cached file whose name starts with the clip's file name without its
        // extension.
        if (delFile) {
            StoragePaths.getInstance().clearCacheByPrefix(FileUtils.getFileNameWithoutExtension(audioPath));
        }
        // audioPath is left as it is, so a caller that keeps the file can still use the path after
        // the reset.
        chronometer.setBase(SystemClock.elapsedRealtime());
        recordTime = 0;
        audioDuration = 0;
        autoStop = true;
        if (recorder != null) {
            // A recording discarded while it runs reports no finish, so no convert dialog follows.
            recorder.setRecordListener(null);
            recorder.stop();
            recorder = null;
        }

        hideAnimationView();//隐藏圆圈图片
    }

    //音频识别出的文字
    private ArrayList<AudioConvertText> convertedWords;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 256 is the video picker opened from importText; only the first chosen path is
        // passed on to AudioTrimmerActivity.
        if (requestCode == 256 && resultCode == RESULT_OK) {//选择原片
            if (data != null) {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && !paths.isEmpty()) {
                    AudioTrimmerActivity.start(this, paths.get(0));
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {//返回的音频文件
            if (data != null) {
                // recordTime is set to the same length so onBackPressed and the length check in
                // convertRecording treat imported audio like a finished recording.
                audioPath = data.getStringExtra("audio_path");
                audioDuration = AudioPlayer.getInstance().getDurationOf(audioPath);
                recordTime = audioDuration;
                showConvertConfirm();
            }
        } else if (requestCode == 0x101 && resultCode == RESULT_OK) {//音频转文字结果
            // The reset keeps the file because the preview screen receives audioPath.
            resetRecording(false);
            if (data != null) {
                convertedWords = (ArrayList<AudioConvertText>) data.getSerializableExtra("words");
                Logger.d("appdev", "转换结果：" + StringUtils.stringify(convertedWords));
                // An empty or missing word list does not end the flow; the user is asked whether
                // to go on to the preview anyway.
                if (convertedWords == null || convertedWords.size() == 0) {
                    showNoValidTextConfirm();
                } else {
                    TextAnimePreviewActivity.startWithWords(this, FrameTextWord.convertToFrameText(convertedWords), audioPath);
                }
            }
        }
    }

    private void showNoValidTextConfirm() {
        new ConfirmDialog(activity, "未识别到音频有效文字，是否继续？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    TextAnimePreviewActivity.startWithWords(TextAnimeActivity.this, FrameTextWord.convertToFrameText(convertedWords), audioPath);
                }
            }
        }).setNegativeText("取消").setPositiveText("继续").setTitle("提示").show();
    }

    @Override
    public void onBackPressed() {
        // With a finished clip waiting, leaving needs confirmation and deletes the clip. Without
        // one, a recording that is running or has ticked is discarded before the normal back
        // handling.
        if (audioDuration > 0) {
            new ConfirmDialog(activity, "确定放弃当前录音制作吗？", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        resetRecording(true);
                        TextAnimeActivity.this.finish();
                    }
                }
            }).setTitle("提示").show();
        } else {
            if (recordTime > 0) {
                resetRecording(true);
            }
            super.onBackPressed();
        }
    }

    private void onTitleActionClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Import and drafts are ignored while a recording is running, so no other screen opens on
        // top of an active recorder.
        if (id == R.id.recordImage) {
            this.requestRecordPermission();
        } else if (id == R.id.importText) {
            if (!isRecording()) {
                Matisse.from(this)
                        .choose(MimeType.ofVideo())
                        .countable(false)
                        .maxSelectable(1)
                        .showSingleMediaType(true)
                        .imageEngine(new GlideImageEngine())
                        .theme(R.style.Matisse_Dracula)
                        .forResult(256);
            }
        } else if (id == R.id.delWordImage) {
            setWordText("");
        } else if (id == R.id.draftText) {
            if (!isRecording()) {//显示草稿箱
                DraftActivity.start(this);
            }
        }
    }

    /**
     * Sets the delete icon directly as well as through the TextWatcher.
     */
    private void setWordText(String text) {
        wordEdit.setText(text);
        if (TextUtils.isEmpty(text)) {
            delWordImage.setVisibility(View.GONE);
        } else {
            delWordImage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first result, the microphone permission, is checked; the user has to
                // tap record again after granting.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权完成啦，开始录制吧~");

                } else {
                    showToast("授权失败！");
                }
                break;
        }
    }

    @Keep
    public static void start(Activity activity, boolean finishCurrent) {
        Intent intent = new Intent(activity, TextAnimeActivity.class);
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }
}
