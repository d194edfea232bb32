/*
 * Process-wide singleton holding weak references to pushed activities. Each push first prunes
 * entries whose activity has been collected or is finishing, then appends the new one. Because the
 * references are weak, the list never keeps an activity from being garbage collected.
 */
package com.elrilin.jpgonganonline.app;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the stack of open chat-related screens (ChatDetailActivity pushes itself), without keeping
 * finished ones alive.
 */
public class SealAppContext {
    private static final SealAppContext INSTANCE = new SealAppContext();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static SealAppContext getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        // Uses Iterator.remove because removing from the list directly inside this loop would
        // throw ConcurrentModificationException.
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
