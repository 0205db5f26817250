/*
 * Wraps an optional error and offers two shared success instances.
 */
package unnamed;

public final class Status {
    public static Status SUCCESS = null;
    public static Status SUCCESS_FLAGGED = null;
    public final Throwable error;

    public Status(Throwable error, boolean z) {
        this.error = error;
    }

    static {
        // When Registry.disableShared is true, both shared instances stay null, so code that reads
        // them must handle null.
        if (Registry.disableShared) {
            SUCCESS = null;
            SUCCESS_FLAGGED = null;
        } else {
            SUCCESS = new Status(null, false);
            SUCCESS_FLAGGED = new Status(null, true);
        }
    }
}
