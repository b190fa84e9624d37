/*
 * Formats the current time with the given SimpleDateFormat pattern in the default locale and time
 * zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String formatNow(String pattern) {
        long myTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date(myTime);
        return format.format(date);
    }
}
