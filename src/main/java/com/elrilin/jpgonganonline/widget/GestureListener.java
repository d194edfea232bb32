package com.elrilin.jpgonganonline.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that recognises horizontal swipes on the view it is set on and calls left() or
 * right(). The touches still reach the view, so it keeps scrolling.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final float minDistance;

    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
        minDistance = 80 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
            return false;
        }
        return dx < 0 ? left() : right();
    }

    /** The finger swiped from right to left. */
    public boolean left() {
        return false;
    }

    /** The finger swiped from left to right. */
    public boolean right() {
        return false;
    }
}
