// Stand-in for the crash-report/upgrade SDK (not served by Maven Central): only the members this app calls.
package com.tencent.bugly.beta;

/** The upgrade service is not available here, so a check finds nothing to do. */
public class Beta {
    public static void checkUpgrade() {
    }
}
