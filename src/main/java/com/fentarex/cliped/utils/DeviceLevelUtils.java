/*
 * Rates the device as low, medium or high by combining a RAM tier from total memory with a CPU
 * tier from the highest core frequency. Memory comes from ActivityManager or /proc/meminfo. The
 * frequency comes from each core's cpuinfo_max_freq under /sys, with /proc/cpuinfo as the
 * fallback. The core count comes from the possible or present range files, or from a count of cpuN
 * directories. Failed reads are swallowed and become the -1 sentinel, which the tier methods then
 * place in the lowest tier.
 */
package com.fentarex.cliped.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 手机等级判断
 */
public class DeviceLevelUtils {

    public static final String LOG_TAG = "JudgePhoneLevel";
    /**
     * 低配手机
     */
    public static final int LEVEL_LOW = 0;
    /**
     * 中等手机
     */
    public static final int LEVEL_MEDIUM = 1;
    /**
     * 高级手机
     */
    public static final int LEVEL_HIGH = 2;
    /**
     * 未知情况
     */
    public static final int LEVEL_UNKNOWN = -1;
    /**
     * 无效情况
     */
    public static final int LEVEL_INVALID = -1;

    /**
     * Used by getCpuCount only when neither range file yields a count.
     */
    private static final FileFilter CPU_DIR_FILTER = file1 -> isCpuDirectory(file1);

    /**
     * Accepts "cpu" followed only by digits, such as "cpu0" or "cpu12", and rejects "cpufreq". The
     * bare name "cpu" also passes, because the loop has no characters to check.
     */
    private static boolean isCpuDirectory(File file) {
        String path = file.getName();
        if (path.startsWith("cpu")) {
            for (int i = 3; i < path.length(); i++) {
                if (!Character.isDigit(path.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 获取手机总内存
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static long getTotalMemory(Context context) {
        // On API 16 and later, totalMem is already in bytes. Older releases read the MemTotal
        // line, which is in kB, hence the factor of 1024. memSize stays -1 if the file cannot be
        // opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            return mi.totalMem;
        }
        FileInputStream is = null;
        long memSize = -1;
        try {
            is = new FileInputStream("/proc/meminfo");
            try {
                memSize = findValueInProcFile("MemTotal", is) * 1024L;
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return memSize;
    }

    /**
     * 获取CPU的最大频率
     *
     * @return
     */
    public static int getMaxCpuFreq() {
        // The result is in kHz, the unit of cpuinfo_max_freq, and is the largest value across all
        // cores.
        int result = LEVEL_INVALID;
        FileInputStream is = null;
        try {
            // A count of -1 skips the per-core loop and goes straight to the /proc/cpuinfo
            // fallback.
            int nCpuCoreCount = getCpuCount();
            int nMaxCpuFreqForAllCores = LEVEL_INVALID;
            for (int i = 0; i < nCpuCoreCount; i++) {
                // Cores whose file is missing or unreadable are skipped. A file with no leading
                // digits makes parseInt("") throw, and that core is skipped as well.
                File tempFile = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
                if (tempFile.exists() && tempFile.canRead()) {
                    byte[] buffer = new byte[128];
                    is = new FileInputStream(tempFile);
                    try {
                        is.read(buffer);
                        int pos = 0;
                        while (Character.isDigit(buffer[pos]) && pos < buffer.length) {
                            pos++;
                        }
                        // Only the leading digit run is parsed, so "1804800\n" gives 1804800.
                        Integer nMaxFreqForThisCpuCore = Integer.parseInt(new String(buffer, 0, pos));
                        if (nMaxFreqForThisCpuCore > nMaxCpuFreqForAllCores) {
                            nMaxCpuFreqForAllCores = nMaxFreqForThisCpuCore;
                        }
                    } catch (NumberFormatException e) {
                        // Ignore exception and keep on moving
                    } finally {
                        is.close();
                    }
                }
            }
            // check if found valid frequency
            if (nMaxCpuFreqForAllCores == LEVEL_INVALID) {
                // continue and query /proc/cpuinfo
                is = new FileInputStream("/proc/cpuinfo");
                try {
                    // Used only when no core gave a value; the "cpu MHz" figure is scaled to kHz.
                    result = findValueInProcFile("cpu MHz", is);
                    result *= 1000; // convert MHz to kHz
                    // An absent key gives -1, which the scaling turns into -1000. This check
                    // restores -1, so callers see the usual sentinel.
                    if (result <= nMaxCpuFreqForAllCores) {
                        result = nMaxCpuFreqForAllCores;
                    }
                } finally {
                    is.close();
                }
            } else {
                result = nMaxCpuFreqForAllCores;
            }
        } catch (IOException e) {
            // ignored, return whatever we have
        }
        return result;
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or -1 if failed to get result
     */
    public static int getCpuCount() {
        // API 10 and older are treated as single-core.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        } else {
            int nCpuCount = LEVEL_INVALID;
            try {
                // The possible file is tried before present; both hold a range such as "0-7".
                nCpuCount = readCpuRange("/sys/devices/system/cpu/possible");
                if (nCpuCount == LEVEL_INVALID) {
                    nCpuCount = readCpuRange("/sys/devices/system/cpu/present");
                }
                if (nCpuCount == LEVEL_INVALID) {
                    // Get directory containing CPU info
                    File dir = new File("/sys/devices/system/cpu/");

                    // Filter to only list the devices we care about
                    File[] files = dir.listFiles(CPU_DIR_FILTER);
                    // listFiles returns null when the directory cannot be listed. The resulting
                    // NullPointerException is caught, and -1 is returned.
                    return files.length;
                }

            } catch (SecurityException e) {
            } catch (NullPointerException e) {
            }
            return nCpuCount;
        }
    }

    /**
     * Reads only the first line. The finally block closes the stream on every path, and any
     * IOException gives -1.
     */
    private static int readCpuRange(String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = br.readLine();
            br.close();
            return parseCpuRange(line);
        } catch (IOException e) {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException innerE) {
                }
            }
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return LEVEL_INVALID;
    }

    private static int parseCpuRange(String sCoreRange) {
        // check format
        if ((sCoreRange != null) && sCoreRange.matches("0-[\\d]+$")) {
            // "0-7" gives 8 cores. Anything else, such as "0", "1-3" or "0-3,5-7", gives -1,
            // because matches must cover the whole line.
            return Integer.valueOf(sCoreRange.substring(2)) + 1;
        }
        return LEVEL_INVALID;
    }

    /**
     * Reads a proc file to find a certain value.
     *
     * @param key The identifier of the value to find
     * @param is  The input stream, of the value to find
     * @return The value found, or -1 upon failing
     */
    private static int findValueInProcFile(String key, FileInputStream is) {
        // Only what a single read returns, at most 1024 bytes, is searched. A key beyond that
        // point gives -1, as does a number too large for an int.
        byte[] buffer = new byte[1024];
        try {
            int numRead = is.read(buffer);
            for (int i = 0; i < numRead; i++) {
                // Matching starts only at the first byte or just after a newline, so the key must
                // begin a line. The inner loop compares it byte by byte.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < numRead; j++) {
                        int pos = j - i;
                        if (buffer[j] != key.charAt(pos)) {
                            break;
                        }
                        if (pos == key.length() - 1) {
                            // j points at the key's last character, and the number is searched
                            // from there.
                            return parseNumberAt(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // ignored
        } catch (NumberFormatException e) {
            // ignored
        }
        return LEVEL_INVALID;
    }

    private static int parseNumberAt(byte[] buffer, int index) {
        // Skips ahead to the first digit on the same line and parses the whole digit run, so
        // "MemTotal:  3809960 kB" gives 3809960. Reaching a newline first gives -1. The String
        // constructor with a high byte of 0 maps each byte straight to a char.
        for (; index < buffer.length; index++) {
            if (buffer[index] == '\n') break;
            if (Character.isDigit(buffer[index])) {
                int start = index;
                index++;
                while (index < buffer.length && Character.isDigit(buffer[index])) index++;
                return Integer.parseInt(new String(buffer, 0, start, index - start));
            }
        }
        return LEVEL_INVALID;
    }

    /**
     * 获取手机可用内存
     *
     * @param context
     * @return
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // availMem is in bytes.
        return memoryInfo.availMem;
    }

    /**
     * 获取手机的品牌BRAND
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机的型号
     *
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取cpu的详细型号
     *
     * @return
     */
    public static String getHardware() {
        FileReader fileReader = null;
        String hardwareInfo = "";
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = "";
            // Only the last line of /proc/cpuinfo is kept. When it contains "Hardware", the text
            // after the first colon and its following whitespace is returned, so "Hardware : X"
            // gives "X". Otherwise, or on a read error, Build.HARDWARE is returned.
            while ((line = bufferedReader.readLine()) != null) {
                hardwareInfo = line;
            }
            if (hardwareInfo.contains("Hardware")) {
                String result[] = hardwareInfo.split(":\\s+", 2);
                return result[1];
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
        }
        return Build.HARDWARE;
    }

    /**
     * 判断手机的等级
     *
     * @param context
     * @return
     */
    public static int getPhoneLevel(Context context) {
        // Either tier at LEVEL_LOW makes the phone low. Medium memory follows the CPU tier. Memory
        // at tier 2 or 3 gives high with a high CPU and medium otherwise. Because getMemoryLevel
        // returns 0 to 3 and getCpuLevel returns 0 to 2, some branch always matches. For example,
        // 6656 MB of RAM (high) with a 2200 MHz CPU (medium) rates medium.
        int phoneLevel = LEVEL_UNKNOWN;
        int memoryLevel = getMemoryLevel(context);
        int cpuLevel = getCpuLevel();
        if (memoryLevel == LEVEL_LOW || cpuLevel == LEVEL_LOW) {
            phoneLevel = LEVEL_LOW;
        } else if (memoryLevel == LEVEL_MEDIUM && cpuLevel == LEVEL_MEDIUM) {
            phoneLevel = LEVEL_MEDIUM;
        } else if (memoryLevel == LEVEL_MEDIUM && cpuLevel == LEVEL_HIGH) {
            phoneLevel = LEVEL_HIGH;
        } else if (memoryLevel >= LEVEL_HIGH && cpuLevel >= LEVEL_HIGH) {
            phoneLevel = LEVEL_HIGH;
        } else if (memoryLevel >= LEVEL_HIGH && cpuLevel < LEVEL_HIGH) {
            phoneLevel = LEVEL_MEDIUM;
        }
        return phoneLevel;
    }

    /**
     * 获取手机内存对应的等级
     *
     * @param context
     * @return
     */
    private static int getMemoryLevel(Context context) {
        int memoryLevel = LEVEL_UNKNOWN;
        long totalMemory = getTotalMemory(context); //单位为B
        // Dividing bytes by 1048576 gives MB. Bounds of 4000, 6000 and 8000 MB set the tiers, so
        // 5000 MB is medium, and a failed, negative read lands in LEVEL_LOW. Tier 3 has no named
        // constant but still counts as at least LEVEL_HIGH in getPhoneLevel.
        if (totalMemory / (1024 * 1024) <= 4000) {
            memoryLevel = LEVEL_LOW;//4G及以下为低端机
        } else if (totalMemory / (1024 * 1024) <= 6000) {
            memoryLevel = LEVEL_MEDIUM; //4G-6G为中端机
        } else if (totalMemory / (1024 * 1024) <= 8000) {
            memoryLevel = LEVEL_HIGH; //6G-8G为高端机
        } else {
            memoryLevel = 3; //8G以上为发烧机
        }
        return memoryLevel;
    }

    /**
     * 获取CPU对应的等级
     *
     * @return
     */
    private static int getCpuLevel() {
        int cpuLevel = LEVEL_UNKNOWN;
        getHardware();
        // Dividing kHz by 1000 gives MHz, so 2841600 becomes 2841 and rates high. The failed-read
        // -1 becomes 0 and so rates LEVEL_LOW. Up to 2000 MHz is low, below 2400 is medium, and
        // 2400 or more is high.
        int cpuMaxFreq = getMaxCpuFreq() / 1000;
        if (cpuMaxFreq <= 2000) {
            cpuLevel = LEVEL_LOW; //CPU主频在2.0GHz及以下为弱机
        } else if (cpuMaxFreq < 2400) {
            cpuLevel = LEVEL_MEDIUM; //CPU主频在2GHz-2.4GHz中等
        } else {
            cpuLevel = LEVEL_HIGH; //CPU在2.4GHz及以上为强机
        }
        return cpuLevel;
    }
}
