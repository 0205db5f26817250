/*
 * Shared do-nothing handle: dispose does nothing, getParent returns null and isRecoverable
 * returns false for any cause.
 */
package unnamed;

public final class NonDisposableHandle implements DisposableHandle, ParentErrorHandler {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final ReleasableJob getParent() {
        return null;
    }

    @Override
    public final boolean isRecoverable(Throwable cause) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
