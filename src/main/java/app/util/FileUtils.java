/*
 * File-system helpers for paths given as strings or Files: name parsing, existence checks,
 * directory creation, copying, size and recursive deletion. Failures are printed or logged rather
 * than thrown. copyFile reports a failure as false, and createDirectory still returns its File.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return true;
        }
        return false;
    }

    public static String getFileNameWithoutExtension(String filename) {
        if (isBlank(filename)) {
            return filename;
        }
        // Drops everything up to the last separator, then everything from the last dot on.
        // "/a/b.mp4" gives "b", "a.tar.gz" gives "a.tar", and a name without a dot is returned
        // whole. Blank input comes back unchanged.
        int sep = filename.lastIndexOf(File.separator);
        if (sep != -1) {
            filename = filename.substring(sep + 1);
        }
        int sep2 = filename.lastIndexOf(".");
        if (sep2 != -1) {
            return filename.substring(0, sep2);
        }
        return filename;
    }

    public static void deletePath(String dir2) {
        if (!TextUtils.isEmpty(dir2)) {
            File file = new File(dir2);
            if (file.exists()) {
                // Logs the path at verbose level before the recursive delete.
                Logger.print("" + dir2);
                deleteRecursively(file);
            }
        }
    }

    public static File toFileOrNull(String path) {
        if (isBlank(path)) {
            return null;
        }
        return new File(path);
    }

    public static boolean existsAt(String path) {
        return exists(toFileOrNull(path));
    }

    /**
     * True for null, for an empty string, or for a string of only Character.isWhitespace
     * characters.
     */
    private static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        int sz = value.length();
        for (int idx = 0; idx < sz; idx++) {
            if (!Character.isWhitespace(value.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    public static File createDirectory(String dir2) {
        File temp = null;
        try {
            File file = new File(dir2);
            temp = file;
            if (!file.exists()) {
                // The result of mkdirs only goes to the log. The returned File says nothing about
                // whether the directory now exists.
                Logger.log("" + file.getAbsolutePath() + "--" + file.mkdirs());
            } else {
                Log.i("", "\u6587\u4ef6\u5939\u5df2\u5b58\u5728\uff1a" + temp.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("error:", "" + e);
        }
        return temp;
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static long getFileSize(File file) {
        long blockSize = 0;
        FileInputStream fis = null;
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                // available() is taken as the file's size. A missing file or a read error leaves
                // the result at 0.
                blockSize = fis.available();
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return blockSize;
    }

    public static boolean copyFile(String srcFilePath, String destFilePath) {
        try {
            File destFile = new File(destFilePath);
            // A missing parent directory is created. An existing destination is deleted first only
            // when its parent already exists; FileOutputStream truncates it in either case.
            if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            } else if (destFile.isFile() && destFile.exists()) {
                destFile.delete();
            }
            destFile.createNewFile();
            FileInputStream inputStream = new FileInputStream(srcFilePath);
            FileOutputStream outputStream = new FileOutputStream(destFilePath);
            byte[] buff = new byte[8192];
            while (true) {
                int read = inputStream.read(buff);
                int n = read;
                // Copies 8 KB at a time until read returns -1 at end of file, then closes both
                // streams and reports true. Any exception gives false.
                if (read > 0) {
                    outputStream.write(buff, 0, n);
                } else {
                    inputStream.close();
                    outputStream.close();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. When listFiles returns null, the children are left in place.
     */
    public static void deleteRecursively(File paramFile) {
        if (paramFile != null && paramFile.exists()) {
            Logger.print("" + paramFile.getAbsolutePath());
            if (paramFile.isDirectory()) {
                File[] arrayOfFile = paramFile.listFiles();
                if (arrayOfFile != null) {
                    for (File f : arrayOfFile) {
                        deleteRecursively(f);
                    }
                }
            } else {
                paramFile.delete();
            }
            // For a plain file this is a second delete, which returns false and changes nothing.
            paramFile.delete();
        }
    }
}
