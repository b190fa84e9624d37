/*
 * Converts a non-negative int to Chinese numerals. It splits the number into four-digit sections
 * from the low end, spells each section with convertSection, and joins them with the large units
 * and any bridging zeros. For example, 10010 splits into 10 and 1, giving "一十" and then "一万零一十".
 */
package com.fentarex.cliped.utils;

/**
 * 阿拉伯数字转中文数字
 */
public class ChineseNumberUtils {


    private static String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六",
            "七", "八", "九"};

    private static String[] CHINESE_SMALL_UNITS = {"", "十", "百", "千"};

    private static String[] CHINESE_LARGE_UNITS = {"", "万", "亿"};

    /**
     * 将阿拉伯数字转成汉字数字字符串
     *
     * @param number 待转换的阿拉伯数字
     * @return 汉字数字
     */
    public static String toChineseNumber(int number) {

        if (number == 0) {
            return "零";
        }
        String chineseStr = "";
        boolean preIsZero = false;
        int divisor = 10000;
        int bit = 0;
        // A negative number never enters the loop, so the result is an empty string.
        while (number > 0) {
            int v = number % divisor;
            if (preIsZero) {
                chineseStr = CHINESE_DIGITS[0] + chineseStr;
                preIsZero = false;
            }
            chineseStr = convertSection(v) + (v == 0 ? "" : CHINESE_LARGE_UNITS[bit]) + chineseStr;
            // Marks that the next, higher section needs a 零 in front of this one. A non-zero
            // section under 1000 lacks its thousands digit, and a zero section that follows
            // non-zero text not already starting with 零 needs one as well.
            preIsZero = (v < 1000 && v > 0)
                    || (v == 0 && !chineseStr.isEmpty() && !chineseStr.startsWith(CHINESE_DIGITS[0]));
            number = number / divisor;
            bit++;
        }
        // Drops the leading 一 in short results, so 15 becomes "十五". Longer strings that start with
        // 一十 are shortened by the next step instead: 150000 first builds "一十五万" and then becomes
        // "十五万".
        if ((chineseStr.length() == 2 || chineseStr.length() == 3) && chineseStr.contains("一十")) {
            chineseStr = chineseStr.substring(1, chineseStr.length());
        }
        if (chineseStr.indexOf("一十") == 0) {
            chineseStr = chineseStr.replaceFirst("一十", "十");
        }
        return chineseStr;
    }

    /**
     * 将一个四位一下的整数转成中文数字
     *
     * @param section 一个四位一下的整数
     * @return 中文数字
     */
    public static String convertSection(int section) {
        // Reads digits from the lowest up. Trailing zeros add nothing because zero starts true,
        // and a run of inner zeros adds a single 零, so 1001 gives "一千零一". The section must be
        // below 10000, since only four small units exist; 0 gives an empty string.
        StringBuilder sb = new StringBuilder();
        int unitPos = 0;
        boolean zero = true;

        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!zero) {
                    zero = true;
                    sb.insert(0, CHINESE_DIGITS[0]);
                }
            } else {
                zero = false;
                sb.insert(0, CHINESE_SMALL_UNITS[unitPos]);
                sb.insert(0, CHINESE_DIGITS[v]);
            }
            unitPos++;
            section = section / 10;
        }
        return sb.toString();
    }
}
