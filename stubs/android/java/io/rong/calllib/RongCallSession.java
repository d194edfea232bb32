// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.calllib;

public class RongCallSession {
    private long activeTime;

    public long getActiveTime() {
        return activeTime;
    }
}
