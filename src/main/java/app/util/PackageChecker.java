/*
 * Allows the app only when its package name matches an allowed entry and the current epoch second
 * does not exceed that entry's expiry.
 */
package app.util;

import android.content.Context;

public class PackageChecker {
    private static String[] allowedPackages = {"com.example.editor"};

    // Expiry times in seconds since the epoch, one per allowed package.
    private static int[] expiryTimes = {1579449600};

    public static boolean isAuthorized(Context context) {
        int curTime = (int) (System.currentTimeMillis() / 1000);
        if (context == null) {
            return false;
        }
        for (int idx = 0; idx < allowedPackages.length; idx++) {
            if (allowedPackages[idx].equals(context.getApplicationInfo().packageName)) {
                // The two arrays are matched by index, so each allowed package needs its expiry at
                // the same position.
                return curTime <= expiryTimes[idx];
            }
        }
        return false;
    }
}
