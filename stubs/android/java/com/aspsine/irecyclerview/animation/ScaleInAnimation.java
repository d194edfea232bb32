// Stand-in for the IRecyclerView library (not served by Maven Central): only the members this app calls.
package com.aspsine.irecyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Item appearance animation: grows from half size to full size. */
public class ScaleInAnimation {
    private static final float FROM = 0.5f;

    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", FROM, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", FROM, 1f)};
    }
}
