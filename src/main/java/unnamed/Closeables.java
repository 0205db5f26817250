/*
 * Closing a resource while keeping the error that ended its use, and the initial size of frame
 * header buffers.
 */
package unnamed;

public final class Closeables {
    /** Bytes a frame reader's header buffer starts with; it grows when a header is longer. */
    public static final int INITIAL_BYTES = 16;

    private Closeables() {
    }

    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        ResultUtils.closeFinally(resource, cause);
    }

    public static void cerrar(AutoCloseable resource, Throwable cause) {
        ResultUtils.closeFinally(resource, cause);
    }
}
