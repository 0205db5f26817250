/*
 * Outcome of the last speed test, kept on AjustesActivity.lastSpeedTest: the measurement (a
 * SpeedResult, or null when the test failed), the total time in milliseconds (null on failure) and
 * the kind of network it ran on (EmptySelection for Ethernet, WifiInfo2 or OtherNetwork).
 */
package unnamed;

public final class ChangeSet {
    public final Object result;
    public final Object duration;
    public final Object network;
    /** AnimatorFactory's role of this merged holder: the first slot, the View its animator is for. */
    public final Object view;

    public ChangeSet(Object result, Object duration, Object network) {
        this.result = result;
        this.duration = duration;
        this.network = network;
        this.view = result;
    }
}
