package app.util;

import android.text.TextUtils;

import com.dalmeren.func.entity.AudioConvertText;

import java.util.ArrayList;

public class StringUtils {

    public static CharSequence defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** The text to show for a possibly empty value ("未知" when empty). */
    public static CharSequence toDisplayText(String value) {
        return defaultIfEmpty(value, "未知");
    }

    /** The sentences as "[begin-end]text" lines, for logs. */
    public static String stringify(ArrayList<AudioConvertText> texts) {
        if (texts == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (AudioConvertText text : texts) {
            builder.append('[').append(text.getBeginTime()).append('-').append(text.getEndTime()).append(']')
                    .append(text.getText()).append('\n');
        }
        return builder.toString();
    }
}
