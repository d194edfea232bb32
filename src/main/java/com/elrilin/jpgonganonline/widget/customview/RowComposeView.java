/*
 * Lays out a horizontal settings row in code. It reads only android:text from the layout
 * attributes, as the title. It then adds the title, a middle value that takes the spare width, a
 * right-hand value and a grey arrow, all single-line at 15sp except the larger arrow. Only the two
 * value views are kept. Callers fill them through the setters, and getTvContent also hands out the
 * right-hand one.
 */
package com.elrilin.jpgonganonline.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: a title on the left (the layout's android:text), then a value right after the
 * title (setTvContentM), a value at the right edge (setTvContent) and an arrow.
 */
public class RowComposeView extends LinearLayout {

    private final TextView tvContentM;
    private final TextView tvContent;

    public RowComposeView(Context context) {
        this(context, null);
    }

    public RowComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (50 * dp));
        setPadding((int) (15 * dp), 0, (int) (15 * dp), 0);
        // A background set in the layout, which the LinearLayout constructor has already applied,
        // is kept; only a row without one gets white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        // Index 0 of the result matches android.R.attr.text. getText gives null when the layout
        // sets no text, leaving the title empty. The value is read before recycle returns the
        // array to the pool.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        addView(text(context, title, "#333333"), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvContentM = text(context, null, "#666666");
        // Weight 1 with zero width gives the middle value all spare width, which pushes the
        // right-hand value and the arrow to the edge. Long text there stays on one line instead of
        // wrapping.
        LayoutParams mlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mlp.leftMargin = (int) (15 * dp);
        addView(tvContentM, mlp);
        tvContent = text(context, null, "#999999");
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView arrow = text(context, "›", "#BBBBBB");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        LayoutParams alp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        alp.leftMargin = (int) (8 * dp);
        addView(arrow, alp);
    }

    /**
     * Shared builder for every text of the row. Color.parseColor throws IllegalArgumentException
     * on a malformed colour string.
     */
    private static TextView text(Context context, CharSequence text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setSingleLine(true);
        return tv;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public void setTvContent(String content) {
        tvContent.setText(content);
    }

    public void setTvContentM(String content) {
        tvContentM.setText(content);
    }
}
