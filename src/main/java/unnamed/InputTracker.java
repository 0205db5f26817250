/*
 * When the last key of the remote arrived (uptime ms), recorded only while enabled.
 */
package unnamed;

public final class InputTracker {
    public static volatile boolean enabled;
    public static volatile long lastInputMillis;

    private InputTracker() {
    }
}
