/*
 * Starts the app's third-party SDKs at launch. initSdks configures the Fresco image pipeline from
 * the heap growth limit, then sets up Bugly crash reporting and upgrade UI, an open API keyed by
 * DY_CLIENT_KEY, push and verification, and the video editor. These calls mostly use the App
 * singleton held in a static field. initVideoSdk is a separate instance method that initialises
 * the video editing SDK. It also sets the global export width and density in Constants, from a
 * saved user choice or a measured device level.
 */
package com.fentarex.cliped.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.alleno.core.SharedPrefsUtil;
import com.fentarex.cliped.R;
import com.fentarex.cliped.app.App;
import com.fentarex.cliped.app.SystemPropertyReader;
import com.fentarex.cliped.app.meta.IntentUtils;
import com.fentarex.cliped.app.setup.AppSetup;
import com.fentarex.cliped.app.setup.SdkConfigBuilder;
import com.fentarex.cliped.basic.app.AppDelegate;
import com.fentarex.cliped.Constants;
import com.fentarex.cliped.mvp.ui.activity.MainActivity;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lansosdk.videoeditor.LanSoEditor;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.utils.MyOkHttpImagePipelineConfigFactory;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.simple.eventbus.EventBus;

public class SdkInitializer {

    /**
     * Resolved when the class loads, so App.getInstance() must already return the application the
     * first time this class is touched.
     */
    private static final App app = App.getInstance();

    public static void initSdks(Context context) {
        // Runs first, because Fresco must be initialised before any of its views are inflated.
        configureImagePipeline();

        initCrashReport(context);
        DouYinOpenApiFactory.init(new DouYinOpenConfig(IntentUtils.readAppProperty("DY_CLIENT_KEY")));
        initPush(context);
        initLanSo();
    }


    /**
     * Writes the static Constants export fields, so it must run before anything reads
     * SCREEN_WIDTH_DEFAULT or SCREEN_DENSITY_DEFAULT. The video SDK is initialised first, with the
     * app cache directory and the RD_KEY and RD_SECRET properties.
     */
    public void initVideoSdk(Context application) {
        SdkEntry.enableDebugLog(true);//日志输出开关
        SdkEntry.initialize(application, app.getCacheDir().getAbsolutePath(), IntentUtils.readAppProperty("RD_KEY"), IntentUtils.readAppProperty("RD_SECRET"), new SdkConfigBuilder().build());//初始化

        // -1 means the user never picked an export size. A saved choice wins over the measured
        // level, and only a measured level is stored, under sp_phone_level.
        int level = SharedPrefsUtil.getInt(application, "sp_user_select_export_size", -1);
        if (level != -1) {
            applyExportLevel(level);
            timber.log.Timber.e("保存等级 : %d", level);
        } else {
            level = DeviceLevelUtils.getPhoneLevel(application);
            applyExportLevel(level);
            SharedPrefsUtil.putInt(application, "sp_phone_level",level);
            timber.log.Timber.e("手机等级 : %d", level);
        }
        AppSetup.init(application);
    }

    // 按等级设置导出的宽度和对应参数
    private void applyExportLevel(int level) {
        // Level 1 gives width 720 and density 14, and level 0 gives 480 and 8. Any other value
        // gives 1080 and 20.
        if (level == 1) {
            Constants.SCREEN_WIDTH_DEFAULT = 720;
            Constants.SCREEN_DENSITY_DEFAULT = 14;
        } else if (level == 0) {
            Constants.SCREEN_WIDTH_DEFAULT = 480;
            Constants.SCREEN_DENSITY_DEFAULT = 8;
        } else {
            Constants.SCREEN_WIDTH_DEFAULT = 1080;
            Constants.SCREEN_DENSITY_DEFAULT = 20;
        }
    }

    private static void configureImagePipeline() {
        int imageCacheMemoryCacheParamsMaxCacheSize;
        Bitmap.Config bitmapsConfig;
        // The 64 MB default holds when the property is empty or lacks an "m". Example: "192m"
        // parses to 192, which falls in the 256 band and gives an 80 MB cache with ARGB_8888.
        long dalvikLimitValue = 64;
        String limit = SystemPropertyReader.getString("dalvik.vm.heapgrowthlimit");
        if (!TextUtils.isEmpty(limit) && limit.contains("m")) {
            dalvikLimitValue = Long.parseLong(limit.replace("m", ""));
        }
        // ARGB_4444 uses two bytes per pixel against four for ARGB_8888, halving bitmap memory on
        // heaps up to 128 MB.
        if (dalvikLimitValue <= 128) {
            imageCacheMemoryCacheParamsMaxCacheSize = 60;
            bitmapsConfig = Bitmap.Config.ARGB_4444;
            timber.log.Timber.e("ALPHA_8");
        } else if (dalvikLimitValue <= 256) {
            imageCacheMemoryCacheParamsMaxCacheSize = 80;
            bitmapsConfig = Bitmap.Config.ARGB_8888;
            timber.log.Timber.e("ARGB_4444");
        } else if (dalvikLimitValue <= 512) {
            imageCacheMemoryCacheParamsMaxCacheSize = 100;
            bitmapsConfig = Bitmap.Config.ARGB_8888;
            timber.log.Timber.e("ARGB_8888");
        } else {
            imageCacheMemoryCacheParamsMaxCacheSize = 120;
            bitmapsConfig = Bitmap.Config.ARGB_8888;
            timber.log.Timber.e("ARGB_8888");
        }
        // Megabytes are converted to bytes, so 60 becomes 60 × 1024 × 1024 = 62,914,560.
        final MemoryCacheParams cacheParams = new MemoryCacheParams(imageCacheMemoryCacheParamsMaxCacheSize * 1024 * 1024, //内存缓存中总图片的最大大小,以字节为单位。
                -1,                     //内存缓存中图片的最大数量。
                1024 * 512,                             //内存缓存中准备清除的总图片的最大大小,以字节为单位。
                5,                                  //内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE);                    //内存缓存中单个图片的最大大小。
        //修改内存图片缓存数量，空间策略
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = () -> {
            //返回我们设置的配置
            return cacheParamsSupplier(cacheParams);
        };
        // When a shared OkHttpClient exists, Fresco fetches through it; otherwise the default
        // builder is used. Both paths use the same cache supplier and bitmap settings.
        ImagePipelineConfig config;
        OkHttpClient client = MyOkHttpImagePipelineConfigFactory.getHttpClient();
        if (client != null) {
            config = MyOkHttpImagePipelineConfigFactory.newBuilder(app, client)//设置OkHttpClient
                    .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)//修改配置
                    .setBitmapsConfig(bitmapsConfig)//设置输出图片质量
                    .setDownsampleEnabled(true)//设置后，下采样功能将被启用。
                    .build();//构建配置
        } else {
            config = ImagePipelineConfig.newBuilder(app)
                    .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)//修改配置
                    .setBitmapsConfig(bitmapsConfig)//设置输出图片质量
                    .setDownsampleEnabled(true)//设置后，下采样功能将被启用。
                    .build();//构建配置
        }

        Fresco.initialize(app, config);
        timber.log.Timber.e("初始化成功");
    }

    /**
     * Returns the same object on every call, so the cache limits stay fixed after startup.
     */
    private static MemoryCacheParams cacheParamsSupplier(MemoryCacheParams cacheParams) {
        return cacheParams;
    }

    private static void initPush(Context context) {

        JPushInterface.init(context);
        // The verification callback only logs its code and message.
        JVerificationInterface.init(context, (code, msg) -> SdkInitializer.logVerifyResult(code, msg));
        timber.log.Timber.e("initJpush " + JPushInterface.getRegistrationID(app));
        // The "j_push" EventBus event is posted only when a registration ID is already known at
        // startup; this method does not post it later.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(app))) {
            String id2 = JPushInterface.getRegistrationID(app);
            EventBus.getDefault().post(Boolean.valueOf(true), "j_push");
            timber.log.Timber.e("initJpush " + id2);
        }
    }

    private static void logVerifyResult(int code, String msg) {
        timber.log.Timber.i("code = " + code + " msg = " + msg);
    }

    private static void initLanSo() {
        LanSoEditor.initSDK(app, "dnuo_LanSongSDK_android.key", app.getCacheDir().getPath());
    }

    private static void initCrashReport(Context context) {
        String packageName = app.getPackageName();
        String processName = App.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // On a crash, every Activity tracked by AppDelegate is finished. Returning null
                // adds no extra key-value data to the report.
                for (Activity activity : AppDelegate.getActivities()) {
                    activity.finish();
                    timber.log.Timber.e("close Activity onCrashHandleStart ");
                }

                return null;
            }
        });

        // 设置渠道
        String channel = IntentUtils.readApkChannel(app);
        strategy.setAppChannel(channel); //设置渠道
        // Uploads happen from the main process only: when the process name equals the package
        // name, or when it cannot be found.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // Upgrade settings are set just before Bugly.init. Its debug flag is true only for builds
        // marked debuggable in the manifest flags.
        configureBetaUpgrade();
        // 初始化Bugly
        Bugly.init(app, IntentUtils.readAppProperty("BUGLY_APPID"),
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0,
                strategy);
    }

    private static void configureBetaUpgrade() {
        // Upgrade dialogs may appear only over MainActivity, and downloads start by themselves on
        // Wi-Fi. The dialog texts and layouts are replaced with the app's own.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowApkInfo = false;
        Beta.autoDownloadOnWifi = true;
        Beta.strUpgradeDialogCancelBtn = "以后再说";
        Beta.strUpgradeDialogUpgradeBtn = "立即升级";
        Beta.strToastYourAreTheLatestVersion = "您已经是最新版了";
        Beta.strNetworkTipsMessage = "您已切换到移动网络,是否继续当前下载?";
        Beta.upgradeDialogLayoutId = R.layout.bugly_upgrade_dialog;
        Beta.tipsDialogLayoutId = R.layout.bugly_tips_dialog;
    }

}
