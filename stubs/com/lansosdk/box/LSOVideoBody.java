// Stand-in for the LanSong video SDK (not served): one clip of a concatenation.
package com.lansosdk.box;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LSOVideoBody {
    private final String path;

    /** Throws FileNotFoundException for a missing or empty file. */
    public LSOVideoBody(String path) throws IOException {
        if (path == null || !new File(path).isFile() || new File(path).length() == 0) {
            throw new FileNotFoundException("LSOVideoBody: no file " + path);
        }
        this.path = path;
    }
}
