package com.elrilin.jpgonganonline.widget.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title-and-arrow row of the chat settings screen (title from the layout's android:text); its
 * value fields stay empty.
 */
public class RowComposeView2 extends RowComposeView {

    public RowComposeView2(Context context) {
        super(context);
    }

    public RowComposeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
