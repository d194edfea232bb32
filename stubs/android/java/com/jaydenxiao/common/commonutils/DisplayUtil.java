// Stand-in for the JaydenXiao common library (not served by Maven Central): only the members this app calls.
package com.jaydenxiao.common.commonutils;

import android.content.res.Resources;

public class DisplayUtil {
    /** dp to pixels at the device density. */
    public static int dip2px(int dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
