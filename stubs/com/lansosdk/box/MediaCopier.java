// Stand-in for the LanSong video SDK (not served): re-writes a file whose pixel format could not be
// read; here a plain file copy into the SDK temp dir.
package com.lansosdk.box;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

final class MediaCopier {
    private MediaCopier() {
    }

    /** The path of the copy, or null when copying fails. */
    static String copyFile(String path) {
        try {
            File src = new File(path);
            String name = src.getName();
            int dot = name.lastIndexOf('.');
            File dst = File.createTempFile("copy_", dot >= 0 ? name.substring(dot) : ".mp4",
                    new File(FileUtils2.getTempFileDir()));
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return dst.getPath();
        } catch (IOException | RuntimeException e) {
            LSOLog.e("copyFile error: " + path, e);
            return null;
        }
    }
}
