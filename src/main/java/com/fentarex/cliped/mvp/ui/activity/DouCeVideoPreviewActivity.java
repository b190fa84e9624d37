/*
 * Plays a local video file named by the "path" intent extra, with play/pause, mute and a seek bar,
 * and can save that file to the gallery for a logged-in VIP user. initData starts playback and
 * then a one-thread scheduled executor that polls the player every 500 ms. Pausing, reaching the
 * end of the video and being destroyed cancel the poll, and onDestroy also releases the player and
 * shuts the executor down. The videView field also serves as a liveness flag: releasePlayer nulls
 * it, and the timer and export callbacks check it before they touch the UI. When the "export"
 * extra is true, finish deletes the source file, so the screen takes ownership of it.
 */
package com.fentarex.cliped.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fentarex.cliped.R;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.component.DaggerDouCeVideoPreviewComponent;
import com.fentarex.cliped.mvp.contract.DouCeVideoPreviewContract;
import com.fentarex.cliped.mvp.presenter.DouCeVideoPreviewPresenter;
import com.fentarex.cliped.utils.MediaSaver;
import com.fentarex.cliped.utils.UserManager;
import com.fentarex.cliped.widge.MyIjkVideView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DouCeVideoPreviewActivity extends BaseActivity<DouCeVideoPreviewPresenter> implements DouCeVideoPreviewContract.View {


    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.video_content)
    MyIjkVideView videView;
    @BindView(R.id.sound)
    ImageView sound;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.time_end)
    TextView time_end;
    @BindView(R.id.time_start)
    TextView time_start;
    @BindView(R.id.next)
    Button next;
    /**
     * Single worker thread created in initData and shut down in onDestroy; only the progress poll
     * is scheduled on it.
     */
    private ScheduledExecutorService executor;
    /**
     * Handle of the running poll, or null when none runs. startTimer cancels any earlier one, so
     * at most one poll is scheduled at a time.
     */
    private ScheduledFuture progressTimerFuture;
    /**
     * Formats millisecond positions as minutes and seconds; for example 75,000 ms is shown as
     * "01:15".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    /**
     * Stops polling together with playback so the timer does not keep reading a paused player. The
     * play icon is left as it was.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videView != null) {
            videView.pause();
            stopTimer();
        }
    }

    /**
     * Order matters: the timer is cancelled, then the player is released and nulled so any poll
     * still running sees null, then shutdownNow interrupts the worker thread before the base class
     * tears down.
     */
    @Override
    protected void onDestroy() {
        stopTimer();
        releasePlayer();
        if (executor != null) executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Nulling the field is how updateProgress, its UI runnable and the export callback detect that
     * the screen has been torn down.
     */
    private void releasePlayer() {
        if (videView != null) {
            videView.release();
            videView = null;
        }
    }

    /**
     * Created lazily by showLoading on first use and reused for later calls.
     */
    private QMUITipDialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDouCeVideoPreviewComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    /**
     * Asks for a translucent status bar before any content is set, then returns the layout id for
     * the base class to inflate.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_dou_ce_video_preview;
    }

    /**
     * startPlayback may call finish when the path is missing, but the executor and timer are still
     * created here. onDestroy then cancels and shuts them down.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        startPlayback();
        // Each worker thread runs its runnable inside a catch block, so an exception that escapes
        // is printed instead of reaching the thread's uncaught handler.
        executor = Executors.newScheduledThreadPool(1, r -> createThread(r));
        startTimer();
    }

    private Thread createThread(Runnable r) {
        return new Thread() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void startPlayback() {
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "预览失败~,进入路径异常", Toast.LENGTH_SHORT).show();
            super.finish();
            return;
        }
        String url = "file://" + path;
        videView.setUrl(url);
        videView.start();
        // Shows the pause icon because playback has just started.
        play.setImageResource(R.drawable.douce_video_pre_pause_icon);
    }

    /**
     * A fixed delay means the first poll runs after 500 ms and each later one runs 500 ms after
     * the previous one ends, so slow polls never overlap.
     */
    private void startTimer() {
        stopTimer();
        progressTimerFuture = executor.scheduleWithFixedDelay(() -> updateProgress(), 500, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the executor thread. The field is copied into a local so that a release on another
     * thread cannot null it between the check and the reads. Progress is the position as a
     * percentage of the duration: 30,000 ms of 120,000 ms gives round(0.25 × 100) = 25.
     */
    private void updateProgress() {
        MyIjkVideView player = videView;
        if (player == null) return;

        long duration = player.getDuration();
        long currentPosition = player.getCurrentPosition();
        String currentTime = timeFormat.format(currentPosition);
        int progressMax = 100;
        int currentProgress = Math.round(currentPosition * 1.0f / duration * progressMax);
        seekBar.setProgress(currentProgress);

        String endTime = timeFormat.format(player.getDuration());
        // The text views are updated on the UI thread, and that runnable checks the player field
        // again. If the player was released in between, it cancels the timer instead of writing
        // the text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videView == null) {
                    stopTimer();
                    return;
                }

                time_end.setText(endTime);
                time_start.setText("" + currentTime);
            }
        });

        timber.log.Timber.e("createTimer " + currentProgress);

    }

    /**
     * cancel(true) interrupts a poll that is running. Clearing the field means repeated calls, and
     * the call at the start of startTimer, do nothing harmful.
     */
    private void stopTimer() {
        if (progressTimerFuture != null) {
            progressTimerFuture.cancel(true);
            progressTimerFuture = null;
        }
    }


    /**
     * The dialog cannot be cancelled by back or by a touch outside, so it stays up until
     * hideLoading runs.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog
                    .Builder(this)
                    .setTipWord("等待中~")
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    private void onExportSuccess() {
        hideLoading();
        showMessage("导出成功~");
    }

    /**
     * The NEW_TASK flag is set and the intent goes through launchActivity, so it starts via
     * ArmsUtils rather than this activity's own startActivity.
     */
    private void relaunchLogin() {
        hideLoading();
        Intent intent = new Intent(this, ReLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchActivity(intent);
    }

    private void handleNoPermission() {
        hideLoading();
        UserManager.openVipOrLoginPage(this);
    }

    private void onExportFailed(int code) {
        hideLoading();
        showMessage("导出失败,请联系客服反馈,感谢您的支持与配合 错误码:0x" + code);
    }


    /**
     * The export listener is attached only when the "export" extra is true; otherwise tapping next
     * does nothing. The checks run in this order: a user who is not logged in goes to re-login, a
     * logged-in user who is not VIP goes through UserManager's VIP or login page, and only a
     * logged-in VIP user exports.
     */
    @Override
    protected void initView() {
        boolean needExport = getIntent().getBooleanExtra("export", false);
        if (needExport) {
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserManager.isLoggedIn()) {
                        if (UserManager.isVip()) {
                            exportVideo();
                        } else {
                            handleNoPermission();
                        }
                    } else {
                        relaunchLogin();
                    }
                }
            });
        }
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(this::onTopBarBackClick);
        mTopBarLayout.setTitle("预览");
        mTopBarLayout.setBackgroundColor(Color.TRANSPARENT);

        // When the player reports that it is prepared, resumeIfRunning restarts playback only
        // while the activity is running.
        videView.setPreparedCallBack(this::resumeIfRunning);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                // Only drags by the user seek. The setProgress calls from updateProgress arrive
                // with fromUser false, so they do not loop back into seekTo. For example, progress
                // 40 on a 200,000 ms video seeks to 80,000 ms.
                if (fromUser) {
                    long duration = videView.getDuration();
                    long position = Math.round(progress / 100.0f * duration);
                    videView.seekTo(position);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        // The view's selected state holds the mute flag: each tap flips it, applies it to the
        // player and swaps the icon to match.
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                videView.setMute(v.isSelected());
                sound.setImageResource(v.isSelected() ? R.drawable.douce_video_pre_mute_icon : R.drawable.douce_video_pre_sound_icon);
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the player is not playing, it tries resume first. If resume returns false,
                // the player is released and startPlayback reloads the file from the path. Either
                // way the timer is restarted.
                if (!videView.isPlaying()) {
                    if (!videView.resume()) {
                        videView.release();
                        startPlayback();
                    }
                    play.setImageResource(R.drawable.douce_video_pre_pause_icon);
                    startTimer();
                } else {
                    // The timer is stopped before pausing so that no poll reads the player while
                    // it pauses.
                    stopTimer();
                    videView.pause();
                    play.setImageResource(R.drawable.douce_video_pre_play_icon);
                }

            }
        });
        videView.setPlayState(new MyIjkVideView.PlayStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 5: playback completed
                if (playState == 5) {
                    // After completion the poll is stopped and the play icon is shown, so the next
                    // tap goes through the resume-or-restart branch.
                    stopTimer();
                    play.setImageResource(R.drawable.douce_video_pre_play_icon);
                }
            }
        });


    }


    private void onTopBarBackClick(View view) {
        killMyself();
    }

    private void resumeIfRunning() {
        if (videView != null) {
            if (isRunning)
                videView.startInPlaybackState();
        }
    }


    /**
     * Copies the source file to the gallery through MediaSaver on an RxJava io thread. Success is
     * reported on the UI thread only if the player still exists. Any exception thrown inside
     * subscribe reaches the error consumer, which hides the dialog and shows a failure message on
     * the UI thread.
     */
    private void exportVideo() {
        showLoading();

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                String srcPath = getIntent().getStringExtra("path");
                MediaSaver.saveVideoToGallery(srcPath, getApplicationContext());
                if (videView != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onExportSuccess();
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(o -> {
        }, e -> runOnUiThread(() -> {
            hideLoading();
            showMessage("导出失败~");
        }));

    }


    /**
     * Every normal way out, including the top-bar back button and killMyself, passes through here,
     * so an export preview removes its source file on leaving.
     */
    @Override
    public void finish() {
        deleteExportedFile();
        super.finish();
    }

    /**
     * Reads the same "export" and "path" extras as initView and exportVideo, and deletes the file
     * only when it still exists.
     */
    private void deleteExportedFile() {
        Intent intent = getIntent();
        boolean needExport = intent.getBooleanExtra("export", false);
        if (needExport) {
            String srcPath = intent.getStringExtra("path");
            File file = new File(srcPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
