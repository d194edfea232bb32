/*
 * Inflates a single image cell used as a participant avatar and exposes its ImageView so callers
 * can load a picture into it.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilin.jpgonganonline.R;

public class TaskParImageItem extends LinearLayout {
    ImageView imageView;

    public TaskParImageItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_par_image, this, true);
        // Callers get this view through getImageView and load the picture themselves.
        imageView = findViewById(R.id.ivClueImg);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
