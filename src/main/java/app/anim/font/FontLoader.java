package app.anim.font;

import android.graphics.Typeface;

import com.dalmeren.config.StoragePaths;

public class FontLoader {

    /** The typeface of the font file at path, or the default one when it can't be read. */
    public static Typeface load(String path) {
        return StoragePaths.loadTypeface(path);
    }
}
