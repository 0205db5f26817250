/*
 * Failed requirement and check errors under the name some callers use.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** The error of asking an empty collection for an element. */
    public static void emptyCollection() {
        throw new NoSuchElementException("Collection is empty.");
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
