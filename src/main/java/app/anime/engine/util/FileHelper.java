package app.anime.engine.util;

import android.content.Context;

import com.dalmeren.config.AppManager;

public class FileHelper {

    /** Makes the app context known to the storage paths the export writes under. */
    public static void init(Context context) {
        AppManager.init(context);
    }
}
