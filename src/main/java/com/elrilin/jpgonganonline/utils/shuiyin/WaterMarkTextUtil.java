/*
 * Installs a drawable background that fills the view white and then tiles the text in faint rows,
 * rotated around the view's centre.
 */
package com.elrilin.jpgonganonline.utils.shuiyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Puts a watermark behind a view: the given text repeated in rows, faint and tilted.
 */
public class WaterMarkTextUtil {

    public static void setWaterMarkTextBg(View view, Context context, String text) {
        view.setBackground(new WaterMarkDrawable(context, text));
    }

    private static class WaterMarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;
        private final float density;

        WaterMarkDrawable(Context context, String text) {
            this.text = text;
            density = context.getResources().getDisplayMetrics().density;
            // An alpha of 0x1A out of 0xFF makes the black text about 10% opaque.
            paint.setColor(Color.parseColor("#1A000000"));
            paint.setTextSize(16 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawColor(Color.WHITE);
            // A null or empty text still leaves a plain white background.
            if (text == null || text.isEmpty()) {
                return;
            }
            // The horizontal step is the text width plus 60 dp, e.g. 100 px of text at density 2
            // gives 220 px.
            float stepX = paint.measureText(text) + 60 * density;
            float stepY = 80 * density;
            // A 1080 x 1920 area has a diagonal of about 2202 px, so rows and columns run from the
            // centre minus 2202 to the centre plus 2202. After the rotation this still covers
            // every corner.
            int diagonal = (int) Math.hypot(b.width(), b.height());
            canvas.save();
            // The negative angle turns the canvas counter-clockwise, so the text rises to the
            // right; restore() below undoes it.
            canvas.rotate(-30, b.centerX(), b.centerY());
            // Covers the whole rotated area by drawing over a square of the diagonal's size.
            for (float y = b.centerY() - diagonal; y < b.centerY() + diagonal; y += stepY) {
                for (float x = b.centerX() - diagonal; x < b.centerX() + diagonal; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as opaque because draw() always paints the full bounds white first.
            return PixelFormat.OPAQUE;
        }
    }
}
