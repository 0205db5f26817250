/*
 * Closing a resource while keeping the error that ended its use.
 */
package unnamed;

public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        ResultUtils.closeFinally(resource, cause);
    }
}
