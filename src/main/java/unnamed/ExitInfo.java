/*
 * How the process ended once, as the system remembers it (ApplicationExitInfo): when, the reason
 * code, the status and the system's description.
 */
package unnamed;

public final class ExitInfo {
    public final long timeMillis;
    public final int reason;
    public final int status;
    public final String description;

    public ExitInfo(long timeMillis, int reason, int status, String description) {
        this.timeMillis = timeMillis;
        this.reason = reason;
        this.status = status;
        this.description = description;
    }
}
