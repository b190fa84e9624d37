/*
 * Static holder for SDK-wide settings and device checks. Most methods forward to FileUtils2,
 * DeviceInfo, LayerShader or CodecUtils. It caches the CPU hardware line read from /proc/cpuinfo,
 * the camera check result, and the CPU level set by init. The microphone check runs
 * MicPermissionChecker on its own thread, waits for it, and then reads a flag bit.
 */
package com.lansosdk.box;

import android.content.Context;
import android.hardware.Camera;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK的全局设置和设备信息.
 */
public class LanSoEditorBox {

    public static String VERSION_BOX = VersionInfo.version;

    /**
     * Bit field; bit 2 (NO_AUDIO_PERMISSION) marks a missing microphone permission.
     */
    static byte permissionFlags = 0;
    public static final byte NO_AUDIO_PERMISSION = 2;

    private static AtomicBoolean cameraChecked = new AtomicBoolean(false);  //表示Camera是否被检测过.
    private static boolean cameraUsable = false;

    private static String cpuName = null;
    private static int cpuLevel = 0;
    /**
     * Set only as a side effect of readCpuInfo, so isQiLinSoC reports false until getCpuName has
     * run.
     */
    private static boolean qiLinSoC = false;


    static byte markNoAudioPermission() {
        // ORs in the no-audio bit and returns the updated flags.
        return permissionFlags |= 2;
    }

    /**
     * Stays 0 until init is called.
     */
    public static int getCPULevel() {
        return cpuLevel;
    }


    private static String readCpuInfo() {
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr, 8192);
            String line = null;
            // Returns the whole first line containing "Hardware"; the Kirin flag is set only when
            // that same line also names "Hisilicon Kirin".
            while ((line = br.readLine()) != null) {
                if (line.contains("Hardware")) {
                    if (line.contains("Hisilicon Kirin")) {
                        qiLinSoC = true;
                    }
                    return line;
                }
            }
            // With no Hardware line the flag is set to false and "unknown" is returned.
            qiLinSoC = false;
            br.close();
        } catch (IOException e) {

            e.printStackTrace();
            // This error text is cached by getCpuName like a real result, so the file is not read
            // again.
            return " [get /proc/cpuinfo error]";
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return "unknown";
    }

    /**
     * 获取CPUName
     */
    public static String getCpuName() {
        if (cpuName == null) {
            cpuName = readCpuInfo();
        }
        return cpuName;
    }

    /**
     * 测试摄像是否可用
     */
    public static boolean cameraIsCanUse() {
        // The cached answer is used only after a check has completed and stored its result.
        if (!cameraChecked.get()) {
            boolean result = true;
            Camera mCamera = null;
            try {
                mCamera = CameraHelper.openCamera(0);
                if (mCamera != null) {
                    // Reading and writing back the parameters checks that the opened camera works;
                    // any exception or a null camera gives false.
                    mCamera.setParameters(mCamera.getParameters());
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }

            if (result) {
                result = true;
                try {
                    // A missing field throws here; the exception is swallowed and
                    // the result stays true.
                    Field field = mCamera.getClass().getDeclaredField("mHasPermission");
                    field.setAccessible(true);
                    boolean val = field.getBoolean(mCamera);
                    result = val;
                } catch (Exception ex) {
                }
            }

            // If releasing the camera throws, the result is returned without caching, so the next
            // call checks again.
            try {
                if (mCamera != null) {
                    CameraHelper.releaseCamera();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            cameraChecked.set(true);
            cameraUsable = result;
        }
        return cameraUsable;
    }

    /**
     * permissionFlags is cleared first, so only a bit set by this run's checker thread counts. The
     * caller blocks until that thread ends; an interrupted join is ignored.
     */
    public static boolean checkMicPermission(Context ctx)
    {
        permissionFlags = 0;
        boolean hasAudio = true;

        //------检测是否有RECORD_AUDIO权限------------
        Thread audioThread = new Thread(new MicPermissionChecker());
        audioThread.start();
        try {
            audioThread.join();
        } catch (Exception e) {
        }

        if ((permissionFlags & NO_AUDIO_PERMISSION) == NO_AUDIO_PERMISSION) {
            hasAudio = false;// no audio.
        }
        return hasAudio;
    }

    /**
     * 删除软件内部的所有TMP文件.<br>
     * 有时候断电等会出现一些零时文件,可以调用该函数删除掉
     */
    public static void deleteDefaultDirFiles() {
        FileUtils2.deleteDefaultDir();
    }

    /**
     * 判断文件是否存在.<br>
     *
     * @param path 文件的路径
     * @return true:存在;false:不存在;
     */
    public static boolean fileExist(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A file of length 0 is reported as not existing.
        return (file.exists() && file.length() > 0);
    }

    public static String getBoxInfo() {
        return "LanSoEditorBox version:" + VERSION_BOX + "<--" + "pixelRead:" + DeviceInfo.getPixelReadInfo() + " getCPULevel:" + getCPULevel() + "; sdcardFreeMemory is:" + DeviceInfo.getSdcardFreeMemory() + " ; big than Fifth Memory=" + DeviceInfo.isBigMemory();
    }

    public static String getColorFormat() {
        return "color format." + "NV12:" + DeviceInfo.isSupportNV12() + " yuv420p" + DeviceInfo.isSupportYUV420P();
    }

    public static int getEditModeValue() {
        return LayerShader.getEditModeValue();
    }

    /**
     * 获取内部的临时文件夹目录<br>
     *
     * @return 当前临时文件夹路径
     */
    public static String getTempFileDir() {
        return FileUtils2.getTempFileDir();
    }

    /**
     * 初始化, 读取CPU等级.
     */
    public static void init(Context ctx) {
        cpuLevel = DeviceInfo.getCpuLevel(ctx);
    }

    public static boolean isQiLinSoC() {
        return qiLinSoC;
    }

    /**
     * Reports DeviceInfo.isSupportNV12().
     */
    public static boolean isSupportNV21() {
        return DeviceInfo.isSupportNV12();
    }

    public static void setEditMode() {
        LayerShader.setEditMode();
    }

    /**
     * 设置是否不限制AE的尺寸.
     */
    public static void setNoLimiteAESize(boolean enable) {
        CodecUtils.noLimitAESize = enable;
    }

    /**
     * 设置临时文件夹<br>
     *
     * @param tmpDir 自定义临时文件夹，注意目录名要合法。
     */
    public static void setTempFileDir(String tmpDir) {
        FileUtils2.setTempFileDir(tmpDir);
    }

    /**
     * 指定临时文件夹
     *
     * @param tmpDir   文件夹路径
     * @param tmpName  文件名字
     * @param endsWith 文件后缀
     */
    public static void setTempFileDir(String tmpDir, String tmpName, String endsWith) {
        FileUtils2.setTempFileDir(tmpDir, tmpName, endsWith);
    }

    /**
     * Has an empty body; calling it changes nothing.
     */
    public static void unInit() {
    }

}
