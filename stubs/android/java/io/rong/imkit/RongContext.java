// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The application context, as given to RongIM.init. */
public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context);
    }

    public static RongContext getInstance() {
        return instance;
    }
}
