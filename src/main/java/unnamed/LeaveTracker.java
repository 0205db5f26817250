/*
 * Set when the system tells a screen that the user is leaving the app (Home, recents).
 */
package unnamed;

public final class LeaveTracker {
    public static volatile boolean userLeft;

    private LeaveTracker() {
    }
}
