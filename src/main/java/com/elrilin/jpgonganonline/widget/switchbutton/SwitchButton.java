/*
 * Paints a switch itself rather than using a drawable. Measuring asks for 50 by 30dp, and drawing
 * reads isChecked for the track colour and the thumb side. setChecked, which CompoundButton's
 * click toggle goes through, triggers the redraw.
 */
package com.elrilin.jpgonganonline.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A click toggles it; the checked
 * state and its listener are those of CompoundButton.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Redraws so the new state shows; the thumb jumps to its side without animation.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec),
                resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives round track ends. The thumb is inset by a
        // fifteenth of the height, so at 30px high its radius is 15 - 2 = 13px.
        float w = getWidth(), h = getHeight(), r = h / 2, inset = h / 15;
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits one radius in from the left edge when off and from the right edge
        // when checked.
        float cx = isChecked() ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, paint);
    }
}
