package com.elrilin.jpgonganonline.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Image getter for Html.fromHtml that loads each &lt;img&gt; from the network with Glide. An image
 * not yet loaded takes no space; when one arrives it is scaled to the text width and the body is
 * set on the TextView again with the images loaded so far.
 */
public class URLImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final String body;
    private final Map<String, Drawable> loaded = new HashMap<>();
    private final Set<String> requested = new HashSet<>();

    /** imgSize is the number of images of the body (only the caller's threshold depends on it). */
    public URLImageGetter(TextView textView, String body, int imgSize) {
        this.textView = textView;
        this.body = body;
    }

    @Override
    public Drawable getDrawable(final String source) {
        Drawable drawable = loaded.get(source);
        if (drawable != null) {
            return drawable;
        }
        if (requested.add(source)) {
            Glide.with(textView.getContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    loaded.put(source, scaled(bitmap));
                    textView.setText(Html.fromHtml(body, URLImageGetter.this, null));
                }
            });
        }
        ColorDrawable empty = new ColorDrawable();
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }

    private Drawable scaled(Bitmap bitmap) {
        Drawable d = new BitmapDrawable(textView.getResources(), bitmap);
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = bitmap.getWidth();
        }
        d.setBounds(0, 0, width, width * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        return d;
    }
}
