// Stand-in for the JaydenXiao common library (not served by Maven Central): only the members this app calls.
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class PictureUtil {
    private static final int MAX_W = 480, MAX_H = 800;

    /**
     * Writes a down-sampled JPEG copy of filePath to newFilePath at the given quality and returns
     * newFilePath. A file that does not decode as an image is copied unchanged.
     */
    public static String compressImage(String filePath, String newFilePath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_W && options.outHeight / (sample * 2) >= MAX_H) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        File out = new File(newFilePath);
        try (OutputStream os = new FileOutputStream(out)) {
            if (bm != null) {
                bm.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } else {
                try (InputStream in = new FileInputStream(filePath)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("compressImage failed: " + filePath, e);
        }
        return newFilePath;
    }

    public static void delImageFile(File file, Context context) {
        if (file != null) file.delete();
    }

    public static void delImageFiles(List<File> files, Context context) {
        if (files == null) return;
        for (File f : files) {
            delImageFile(f, context);
        }
    }
}
