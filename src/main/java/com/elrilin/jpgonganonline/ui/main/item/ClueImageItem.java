/*
 * Inflates item_clue_image into this LinearLayout as its own children, then keeps the ivClueImg
 * view so callers can set the picture through getImageView.
 */
package com.elrilin.jpgonganonline.ui.main.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilin.jpgonganonline.R;

public class ClueImageItem extends LinearLayout {
    ImageView imageView;
    public ClueImageItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_clue_image, this, true);
        imageView = (ImageView) findViewById(R.id.ivClueImg);
    }
    public ImageView getImageView(){
        return imageView;
    }

}
