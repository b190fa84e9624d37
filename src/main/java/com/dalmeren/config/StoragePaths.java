/*
 * Singleton that builds file paths under the app's external files directory, or under internal
 * storage when that is unavailable; AppManager.init must have run first. Every directory getter
 * calls mkdirs, so folders appear on first use, while file getters only join names and create no
 * file. copyDefaultAssets fills the default font and background paths that the getters point at.
 */
package com.dalmeren.config;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.util.AssetCopier;

public class StoragePaths {
    private static final String DEFAULT_FONT = "default_font.ttf";
    private static final String DEFAULT_BACKGROUND = "default_background.jpg";
    private static StoragePaths instance;

    public static synchronized StoragePaths getInstance() {
        if (instance == null) {
            instance = new StoragePaths();
        }
        return instance;
    }

    public static Typeface loadTypeface(String path) {
        // A missing file has length 0, so absent or empty paths and fonts the platform rejects all
        // yield Typeface.DEFAULT.
        if (!TextUtils.isEmpty(path) && new File(path).length() > 0) {
            try {
                return Typeface.createFromFile(path);
            } catch (RuntimeException ignored) {
            }
        }
        return Typeface.DEFAULT;
    }

    public String getRootDir() {
        Context context = AppManager.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage isn't available.
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    private String dir(String name) {
        File dir = new File(getRootDir(), name);
        // The mkdirs result is ignored, and the path is returned even if creation failed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getFontDir() {
        return dir("font");
    }

    public String getDefaultFontPath() {
        // For example root/font/default_font.ttf.
        return getFontDir() + "/" + DEFAULT_FONT;
    }

    public String getDefaultBackgroundPath() {
        return getImagePath(DEFAULT_BACKGROUND);
    }

    public String getImagePath(String name) {
        return dir("image") + "/" + name;
    }

    public String getVideoPath(String name) {
        return dir("video") + "/" + name;
    }

    public String getVideoFile(String name) {
        return getVideoPath(name);
    }

    public String getCacheFile(String name) {
        return dir("cache") + "/" + name;
    }

    /** Copies the bundled default font and background (when the assets hold them) to their places. */
    public void copyDefaultAssets() {
        Context context = AppManager.getContext();
        try {
            // Only names at the assets root are listed and checked.
            List<String> assets = Arrays.asList(context.getAssets().list(""));
            AssetCopier copier = new AssetCopier(context);
            if (assets.contains(DEFAULT_FONT)) {
                copier.copyAssets(DEFAULT_FONT, getDefaultFontPath());
            }
            if (assets.contains(DEFAULT_BACKGROUND)) {
                copier.copyAssets(DEFAULT_BACKGROUND, getDefaultBackgroundPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCacheByPrefix(String prefix) {
        // An empty prefix would match every file, so it deletes nothing instead.
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        File[] files = new File(dir("cache")).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // E.g. prefix rec_ removes rec_1.mp4 but not a_rec_1.mp4; only direct children are
            // checked, and delete results are ignored.
            if (file.getName().startsWith(prefix)) {
                file.delete();
            }
        }
    }
}
