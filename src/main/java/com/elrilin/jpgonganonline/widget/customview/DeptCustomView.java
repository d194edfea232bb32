/*
 * Builds, in code, a vertical layout made of a 56dp white clickable row and a thin grey divider
 * below it. The row holds a 36dp icon and a name that takes the rest of the width. The getters
 * hand out the inner views, so callers style them and attach listeners directly. Clicks belong on
 * the inner row, which is the view that is clickable, not on this outer layout.
 */
package com.elrilin.jpgonganonline.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A department row of the contacts screens: an icon and a name in a clickable row, with a divider
 * below. The callers fill the icon and name and set the click on getLinearLayout().
 */
public class DeptCustomView extends LinearLayout {

    private final LinearLayout linearLayout;
    private final ImageView imageView;
    private final TextView textView;

    /**
     * Only the attribute-set constructor exists, the one layout inflation calls.
     */
    public DeptCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Every size below is in dp times this density; e.g. the 15dp padding is 45px at density
        // 3.
        float dp = getResources().getDisplayMetrics().density;

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding((int) (15 * dp), 0, (int) (15 * dp), 0);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setClickable(true);
        addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * dp)));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        linearLayout.addView(imageView, new LayoutParams((int) (36 * dp), (int) (36 * dp)));

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 lets the name fill whatever the icon, its margin and the
        // padding leave.
        LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        tlp.leftMargin = (int) (12 * dp);
        linearLayout.addView(textView, tlp);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // At least one pixel high, so the divider stays visible when the density is below 1.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
