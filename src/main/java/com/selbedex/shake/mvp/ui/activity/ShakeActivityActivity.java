/*
 * Developer screen that a shake can open, shown only on builds whose channel is missing or
 * contains "innertest", or that are debuggable. registerSensor attaches one static accelerometer
 * listener. A strong shake makes it vibrate and start this activity in a new task. The static
 * shakeScreenOpen flag blocks further launches until onDestroy clears it. The screen shows the
 * current API and H5 base URLs, labelled as test or production when they match known values, and
 * can open a typed URL in a web view activity. clickTest and clickOfficial write both base URLs to
 * shared preferences, evict a cached string, finish every tracked activity and exit the process.
 */
package com.selbedex.shake.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alleno.core.SharedPrefsUtil;
import com.selbedex.shake.R;
import com.selbedex.shake.di.DaggerShakeActivityComponent;
import com.selbedex.shake.mvp.contract.ShakeActivityContract;
import com.selbedex.shake.mvp.presenter.ShakeActivityPresenter;
import com.selbedex.shake.widget.WaveAnimator;
import com.selbedex.shake.widget.WaveView;
import com.fentarex.cliped.basic.app.AppDelegate;
import com.fentarex.cliped.basic.basicui.BaseActivity;
import com.fentarex.cliped.basic.model.cache.CacheProviders;
import com.fentarex.cliped.basic.network.ApiConfig;
import com.fentarex.cliped.utils.MetaDataUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.Observable;
import io.rx_cache2.EvictProvider;

/**
 * ShakeActivityActivity用来实现activity_shake.xml视图界面的展示和用户的交互
 */
public class ShakeActivityActivity extends BaseActivity<ShakeActivityPresenter> implements ShakeActivityContract.View {

    private QMUITopBar topBar;
    private TextView h5Text,apiText;

    @Override
    /**
     * 创建ShakeActivityComponent并注入
     */
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerShakeActivityComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_shake;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets up the top bar with a back button and starts the background wave. It then fills both
     * environment labels and wires the H5 test button. The animator is kept in a field so
     * onDestroy can stop it.
     */
    @Override
    protected void initView() {
        topBar = findViewById(R.id.top_bar);
        topBar.setTitle("Dev");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
        topBar.setBottomDividerAlpha(0);

        WaveView wv = findViewById(R.id.bg_wv);
        wv.setShapeType(WaveView.ShapeType.SQUARE);
        waveAnimator = new WaveAnimator(wv);
        waveAnimator.startWave();

        showApiEnvironment();
        showH5Environment();
        bindH5TestButton();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Null until initView runs, which is why onDestroy checks it before stopping.
     */
    private WaveAnimator waveAnimator;

    @Override
    protected void onDestroy() {
        if (waveAnimator!=null){
            waveAnimator.stopWave();
        }
        // Clearing the static flag here lets the next shake open the screen again. Without it, the
        // listener would never launch the screen a second time while the process lives.
        shakeScreenOpen = false;
        super.onDestroy();
    }

    private void bindH5TestButton() {
        findViewById(R.id.test_h5_bt).setOnClickListener(view -> {
            openH5Test(view);
        });
    }

    /**
     * Does nothing when the URL field is empty. The target activity is found by class name at
     * runtime. If that class is absent, the ClassNotFoundException is only printed and no screen
     * opens.
     */
    private void openH5Test(View view) {
        TextView url = findViewById(R.id.test_h5_url);
        CharSequence text = url.getText();
        if (!TextUtils.isEmpty(text)) {
            String tempUrl = text.toString();
            try {
                Class<?> clazz = Class.forName("com.selbedex.webview.mvp.ui.activity.WebViewActivity");
                Intent intent = new Intent(this, clazz);
                Bundle arguments = new Bundle();
                arguments.putString("EXTRA_URL", tempUrl);
                arguments.putString("EXTRA_TITLE", "Dev Test");
                intent.putExtras(arguments);

                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void showH5Environment() {
        h5Text = findViewById(R.id.cur_h5);

        // The match is an exact string compare. Any other value, even one differing only by a
        // trailing slash, is shown as the raw URL instead of a label.
        String path = ApiConfig.h5Url;
        if (TextUtils.equals(path, "http://test.app.example/")) {
            showEnvText(h5Text, "测试环境");
        } else if (TextUtils.equals(path, "https://www.app.example/")) {
            showEnvText(h5Text, "正式环境");
        } else {
            showEnvText(h5Text, path);
        }
    }

    private void showEnvText(TextView textView, String text) {
        textView.setText(text);
    }

    private void showApiEnvironment() {
        apiText = findViewById(R.id.cur_api);
        // Same scheme as the H5 label: two exact known URLs map to the test or production label,
        // and anything else is shown verbatim.
        String apiURL = ApiConfig.apiUrl;
        if (TextUtils.equals(apiURL, "http://test.app.example/mobile/android/")) {
            showEnvText(apiText, "测试环境");
        } else if (TextUtils.equals(apiURL, "https://api.app.example/android2/")) {
            showEnvText(apiText, "正式环境");
        } else {
            showEnvText(apiText, apiURL);
        }
    }

    /**
     * Both keys are written before the exit, so the API and H5 values always switch as a pair.
     */
    public void clickTest(View view) {
        SharedPrefsUtil.putString(this.getApplicationContext(), "apiUrl", "http://test.app.example/mobile/android/");
        SharedPrefsUtil.putString(this.getApplicationContext(), "h5Url", "http://test.app.example/");

        exitAfterSwitch();
    }

    /**
     * First evicts the cached string through the rx_cache provider with EvictProvider(true). Then
     * it finishes every activity AppDelegate tracks, and System.exit(0) ends the process.
     */
    private void exitAfterSwitch() {
        ArmsUtils.obtainAppComponentFromContext(this.getApplicationContext()).repositoryManager()
                .obtainCacheService(CacheProviders.class)
                .cacheString(Observable.just(""), new EvictProvider(true))
                .subscribe();

        for (Activity activity : AppDelegate.getActivities()) {
            activity.finish();
        }
        System.exit(0);
    }

    public void clickOfficial(View view) {
        SharedPrefsUtil.putString(this.getApplicationContext(), "apiUrl", "https://api.app.example/android2/");
        SharedPrefsUtil.putString(this.getApplicationContext(), "h5Url", "https://www.app.example/");

        exitAfterSwitch();
    }

    /**
     * The three statics are shared by every instance and by the static listener. registerSensor
     * sets vibrator and sensorManager, and unregisterSensor nulls them.
     */
    private static Vibrator vibrator;
    // Set when a shake opens this screen, cleared when the screen is destroyed.
    private static boolean shakeScreenOpen;
    //传感器管理器
    private static  SensorManager sensorManager;
    public static void registerSensor(Context context){
        // 只有 innertest 渠道或可调试的版本才可以摇一摇
        String channel = MetaDataUtils.getChannel(AppDelegate.getApplication());
        // A null channel counts as allowed, as does any channel containing "innertest" or a
        // debuggable build.
        if (channel == null || channel.contains("innertest") || AppDelegate.isDebuggable(context)) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(sensorListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static void unregisterSensor() {
        String channel = MetaDataUtils.getChannel(AppDelegate.getApplication());
        // Uses the same gate as registerSensor, so it only undoes a registration made under the
        // same conditions.
        if (channel == null || channel.contains("innertest") || AppDelegate.isDebuggable(AppDelegate.getApplication())) {
            //停止监听加速度传感器
            sensorManager.unregisterListener(sensorListener);
            vibrator = null;
            sensorManager = null;
        }
    }

    private static SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // A device at rest reads about 9.8 on the axis facing gravity, so 19 on any single
                // axis takes a real shake. For example, values (2, 21, 5) pass because 21 > 19.
                // The flag check stops one shake from launching the screen several times.
                if (!shakeScreenOpen && (Math.abs(values[0]) > 19 || Math.abs(values[1]) > 19 || Math
                        .abs(values[2]) > 19)) {
                    // The flag is set before launching, so later sensor events in the same shake
                    // see it already true.
                    shakeScreenOpen = true;
                    vibrator.vibrate(500);

                    Intent intent = new Intent(AppDelegate.getApplication(), ShakeActivityActivity.class);
                    // The start comes from the application context rather than an activity, which
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppDelegate.getApplication().startActivity(intent);
                }
            }
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before handing it to the snackbar helper.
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

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
