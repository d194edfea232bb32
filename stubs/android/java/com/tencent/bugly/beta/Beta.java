// Stand-in for the crash-report/upgrade SDK (not served by Maven Central): only the members this app calls.
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

/** The upgrade service is not available here, so a check finds no newer build and says so. */
public class Beta {
    public static void checkUpgrade() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Toast.makeText(app, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
