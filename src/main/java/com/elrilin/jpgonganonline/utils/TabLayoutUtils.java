package com.elrilin.jpgonganonline.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's indicator: the indicator spans only each tab's text, and every tab gets a
 * horizontal margin of the given dp on both sides.
 */
public class TabLayoutUtils {

    public static void reflex(final TabLayout tabLayout, final int marginDp) {
        tabLayout.setTabIndicatorFullWidth(false);
        // Runs after the tabs added by the caller are laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int margin = (int) (marginDp * tabLayout.getResources().getDisplayMetrics().density);
                // The only child of a TabLayout is the strip holding the tab views.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                    tab.setLayoutParams(lp);
                }
            }
        });
    }
}
