package com.elrilin.jpgonganonline.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.elrilin.jpgonganonline.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the default avatar of a user or group that has no picture: the first character of the name
 * on a colour picked from the id, saved once as a PNG in the app's files. Returns its file URI.
 */
public class RongGenerate {
    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};
    private static final int SIZE = 120;

    public static String generateDefaultAvatar(String name, String id) {
        String first = TextUtils.isEmpty(name) ? "#" : name.substring(0, 1);
        String key = (id == null ? "" : id) + "_" + Integer.toHexString(first.hashCode());
        File file = new File(AppApplication.getAppContext().getFilesDir(), "avatar_" + key + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(COLORS[Math.abs(key.hashCode()) % COLORS.length]);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(first, SIZE / 2f, SIZE / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return "file://" + file.getAbsolutePath();
    }
}
