/*
 * Holds the failure cause of a completion outcome, with shared PENDING and COMPLETE instances
 * unless a configuration flag leaves both null.
 */
package unnamed;

public final class Completion {
    public static Completion PENDING;
    public static Completion COMPLETE;
    public final Throwable cause;

    static {
        // When this flag is set, both shared instances stay null.
        if (FutureConfig.noSharedCancellation) {
            PENDING = null;
            COMPLETE = null;
        } else {
            PENDING = new Completion(null, false);
            COMPLETE = new Completion(null, true);
        }
    }

    public Completion(Throwable cause, boolean set) {
        this.cause = cause;
    }
}
