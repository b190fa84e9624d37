/*
 * Process-wide mutable state: ResourceLoader replaces the font and background lists here after a
 * successful fetch, beside refresh and save flags.
 */
package app.data;

import com.dalmeren.func.entity.Background;
import com.dalmeren.func.entity.TextFont;

import java.util.ArrayList;
import java.util.List;

public final class AppState {
    public static List<TextFont> fonts = new ArrayList<>();
    public static List<Background> backgrounds = new ArrayList<>();

    public static boolean isRefreshing;

    public static boolean isDirty;
    public static String lastSavedKey = "";
}
