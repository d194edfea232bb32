// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
// No call is ever in progress on this device.
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public RongCallSession getCallSession() {
        return null;
    }
}
