/*
 * Resolves a color resource id to its ARGB value against the application context from AppManager.
 */
package app.util;

import androidx.core.content.ContextCompat;

import com.dalmeren.config.AppManager;

public class ColorUtil {
    public static int getColor(int id) {
        return ContextCompat.getColor(AppManager.getContext(), id);
    }
}
