/*
 * Draws 27 index labels in equal cells down the view, painting the one under the finger blue.
 * onTouchEvent turns the touch y into a cell index, stores it in selected, and reports each change
 * to the listener. A down reports onLetterSelected, a move reports either onLetterChanged or
 * onLetterOutside, and up or cancel reports onLetterReleased before clearing the selection.
 */
package com.elrilin.jpgonganonline.utils.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and "#") index drawn down the side of a contact list. Touching it reports the letter
 * under the finger to the LetterSelectListener.
 */
public class SideBarView extends View {

    /**
     * The array order sets the cells from top to bottom, and both the drawing and the touch
     * mapping index into it.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface LetterSelectListener {
        void onLetterSelected(String letter);

        void onLetterChanged(String letter);

        void onLetterReleased(String letter);

        void onLetterOutside();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterSelectListener listener;
    /** Index of the letter under the finger, -1 when none. */
    private int selected = -1;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnLetterSelectListen(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixes the width at 24 dp, adjusted by resolveSize, while the height comes from the
        // parent's spec.
        int w = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        // Centres each label vertically in its cell, e.g. a cell of 40 px with ascent -14 and
        // descent 4 gives a baseline of (40 + 14 - 4) / 2 = 25.
        float baseline = (cell - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#1E90FF") : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, i * cell + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a height of 540 gives 20 px per cell, so y = 45 maps to 2.25 and then index
        // 2, "C". Math.floor makes a touch above the view negative; a plain cast would round it to
        // 0.
        int index = (int) Math.floor(event.getY() / getHeight() * LETTERS.length);
        boolean inside = index >= 0 && index < LETTERS.length;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inside) {
                    selected = index;
                    if (listener != null) listener.onLetterSelected(LETTERS[index]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move outside the view clears the selection and reports it once;
                // further moves outside report nothing.
                if (!inside) {
                    if (selected != -1) {
                        selected = -1;
                        if (listener != null) listener.onLetterOutside();
                    }
                } else if (index != selected) {
                    selected = index;
                    if (listener != null) listener.onLetterChanged(LETTERS[index]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger outside reports no letter, because leaving the view has
                // already reset selected.
                if (selected != -1 && listener != null) {
                    listener.onLetterReleased(LETTERS[selected]);
                }
                selected = -1;
                break;
        }
        invalidate();
        // Returning true keeps the move and up events coming after the down.
        return true;
    }
}
