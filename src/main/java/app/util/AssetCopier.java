/*
 * Copies a file or a directory tree from the app's assets into the file system, recursing through
 * directories and skipping destinations that already have content. IO errors are printed and not
 * rethrown, so the caller gets no signal that a copy failed.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {
    private Context context;

    public AssetCopier(Context context) {
        this.context = context;
    }

    public void copyAssets(String fromAssetPath, String toPath) {
        Logger.log("", "AssetFile copy:" + fromAssetPath + "-->" + toPath);

        try {
            AssetManager assetManager = context.getAssets();

            String[] files = assetManager.list(fromAssetPath);

            // AssetManager.list returns the children of a directory and an empty array for a plain
            // file, so a non-empty result means recurse; a directory fonts holding a.ttf copies
            // fonts/a.ttf to toPath/a.ttf.
            if (files.length > 0) {
                for (String fileName : files) {
                    copyAssets(fromAssetPath + "/" + fileName, toPath + "/" + fileName);
                }
            } else {
                File des = new File(toPath);
                // Missing parent directories are created first so the output stream can be opened.
                if (!des.getParentFile().exists()) {
                    des.getParentFile().mkdirs();
                }
                // An existing non-empty file is left as it is.
                if (!hasContent(des)) {
                    des.createNewFile();
                } else {
                    return;
                }
                InputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = assetManager.open(fromAssetPath);
                    fos = new FileOutputStream(des);
                    // Streams in 1 KB chunks and writes only the len bytes each read returned, so
                    // the last partial chunk is not padded.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the file exists and available() on a new stream is above zero; a missing or
     * zero-length file, or a read error, gives false.
     */
    public boolean hasContent(File file) {
        boolean hasContent = false;
        InputStream is = null;
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
                if (is.available() > 0) {
                    hasContent = true;
                }
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("");
        }
        return hasContent;
    }
}
