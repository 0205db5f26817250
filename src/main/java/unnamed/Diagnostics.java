/*
 * The errors of branches that must not be reached (an unmatched "when", an assertion), an I/O
 * error with a message, and the "no log session" id of the media metrics service.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import kotlin.NoWhenBranchMatchedException;

import java.io.IOException;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwAssertion() {
        noWhenBranchMatched();
    }

    public static void unreachable() {
        noWhenBranchMatched();
    }

    public static void unexpected() {
        noWhenBranchMatched();
    }

    /** Throws an IOException with message, though callers declare none. */
    public static void throwIo(String message) {
        Diagnostics.<RuntimeException>rethrow(new IOException(message));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }

    public static LogSessionId noLogSession() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
}
