// Stand-in for the marquee layout library (not served by Maven Central): only the members this app calls.
package com.oushangfeng.marqueelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Shows the adapter's items one at a time; after start() it scrolls to the next every switchTime
 * ms (default 3000), taking scrollTime ms (default 500). Layout attributes read by name:
 * switchTime, scrollTime, orientation (0 up, 1 down, 2 left, 3 right: where the items move to),
 * enableAlphaAnim, enableScaleAnim.
 */
public class MarqueeLayout extends ViewFlipper {
    private static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;
    private int switchTime = 3000, scrollTime = 500, orientation = UP;
    private boolean alphaAnim, scaleAnim;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ((attrs.getAttributeNameResource(i) >>> 24) == 0x01) continue; // android: attributes
            switch (attrs.getAttributeName(i)) {
                case "switchTime": switchTime = attrs.getAttributeIntValue(i, switchTime); break;
                case "scrollTime": scrollTime = attrs.getAttributeIntValue(i, scrollTime); break;
                case "orientation": orientation = attrs.getAttributeIntValue(i, orientation); break;
                case "enableAlphaAnim": alphaAnim = attrs.getAttributeBooleanValue(i, false); break;
                case "enableScaleAnim": scaleAnim = attrs.getAttributeBooleanValue(i, false); break;
                default: break;
            }
        }
    }

    /** Replaces the shown items with the adapter's; the first one shows. */
    public void setAdapter(MarqueeLayoutAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = inflater.inflate(adapter.getItemLayoutId(), this, false);
            adapter.bind(view, i);
            addView(view);
        }
    }

    /** Starts scrolling when there is more than one item. */
    public void start() {
        if (getChildCount() < 2) return;
        setInAnimation(animation(true));
        setOutAnimation(animation(false));
        setFlipInterval(switchTime);
        startFlipping();
    }

    private Animation animation(boolean in) {
        boolean horizontal = orientation == LEFT || orientation == RIGHT;
        float start = (orientation == UP || orientation == LEFT) ? 1f : -1f; // where an incoming item starts
        float from = in ? start : 0f, to = in ? 0f : -start;
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, horizontal ? from : 0f, Animation.RELATIVE_TO_SELF, horizontal ? to : 0f,
                Animation.RELATIVE_TO_SELF, horizontal ? 0f : from, Animation.RELATIVE_TO_SELF, horizontal ? 0f : to));
        if (alphaAnim) set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
        if (scaleAnim) {
            float a = in ? 0.5f : 1f, b = in ? 1f : 0.5f;
            set.addAnimation(new ScaleAnimation(a, b, a, b, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        }
        set.setDuration(scrollTime);
        return set;
    }
}
