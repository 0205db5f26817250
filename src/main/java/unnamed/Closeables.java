/*
 * The outcome of a PIN check (PinOutcome and PinLockout implement it), together with the static
 * helpers R8 merged under the same name: closing a resource while keeping the error that ended its
 * use, and the initial size of frame header buffers.
 */
package unnamed;

public interface Closeables {
    /** Bytes a frame reader's header buffer starts with; it grows when a header is longer. */
    int INITIAL_BYTES = 16;

    static void closeFinally(AutoCloseable resource, Throwable cause) {
        ResultUtils.closeFinally(resource, cause);
    }

    static void cerrar(AutoCloseable resource, Throwable cause) {
        ResultUtils.closeFinally(resource, cause);
    }
}
