// Stand-in for the image picker library (not served by Maven Central): only the members this app calls.
package com.yuyh.library.imgsel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** The app's external cache directory (internal cache when there is no external storage). */
    public static String createRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }

    /** A scratch directory for compressed copies; falls back to the process temp dir. */
    public static String createTempDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "imgsel/temp");
        if (!dir.isDirectory() && !dir.mkdirs()) dir = new File(System.getProperty("java.io.tmpdir"));
        return dir.getAbsolutePath();
    }

    /** Creates the file and its parent directories. */
    public static void createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.e("cannot create " + file + ": " + e.getMessage());
        }
    }
}
