/*
 * Formats a byte count as a short readable string in 1024-based units, from B up to TB.
 */
package com.fentarex.cliped.utils;

import java.text.DecimalFormat;

/**
 * 文件大小工具类
 */
public class FileSizeUtils {
    private static final long BYTES_PER_KB = 1024L;
    private static final long BYTES_PER_MB = BYTES_PER_KB * 1024L;
    private static final long BYTES_PER_GB = BYTES_PER_MB * 1024L;
    private static final long BYTES_PER_TB = BYTES_PER_GB * 1024L;

    /**
     * Walks the units from largest to smallest and formats with the first unit not exceeding size.
     * For example, 1536 gives "1.5 KB", 1048576 gives "1 MB", and any size below 1 gives "0 B".
     */
    public static String formatSize(long size) {
        long[] bytes = new long[] {
                BYTES_PER_TB, BYTES_PER_GB, BYTES_PER_MB, BYTES_PER_KB, 1L
        };
        String[] units = new String[] {
                "TB", "GB", "MB", "KB", "B"
        };

        if (size < 1L) {
            return "0 " + units[units.length - 1];
        }

        String result = null;
        for (int i = 0; i < bytes.length; i++) {
            long unit = bytes[i];
            if (size >= unit) {
                result = formatWithUnit(size, unit, units[i]);
                break;
            }
        }
        return result;
    }

    private static String formatWithUnit(long size, long unit, String unitStr) {
        // The pattern #.## keeps at most two decimals and drops trailing zeros; for unit 1 the
        // byte count is used as it is.
        double result = (unit > 1L ? (double) size / (double) unit : size);
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(result) + " " + unitStr;
    }
}
