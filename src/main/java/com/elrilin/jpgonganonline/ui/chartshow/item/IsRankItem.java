/*
 * Builds one ranking-list row in code: a fixed square icon, a name that takes the remaining width,
 * and a count at the right edge. The constructor creates the three child views once, and the
 * getters hand them out so the caller can set the icon, name and count.
 */
package com.elrilin.jpgonganonline.ui.chartshow.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a ranking list: rank icon, name, count. The caller fills the three views.
 */
public class IsRankItem extends LinearLayout {

    private final ImageView imageView;
    private final TextView tvName;
    private final TextView tvCount;

    public IsRankItem(Context context) {
        super(context);
        // Sizes are given in dp and converted with the screen density; at density 2, pad is 20 px
        // (10 px above and below) and the icon is 48 px square.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad / 2, pad, pad / 2);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int icon = (int) (24 * density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(icon, icon));

        tvName = new TextView(context);
        tvName.setTextColor(Color.rgb(51, 51, 51));
        tvName.setPadding(pad, 0, pad, 0);
        tvName.setSingleLine(true);
        // Width 0 with weight 1 lets the name take whatever space the icon and count leave, and
        // single-line stops a long name from making the row taller.
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvCount = new TextView(context);
        tvCount.setTextColor(Color.rgb(102, 102, 102));
        addView(tvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCount() {
        return tvCount;
    }
}
