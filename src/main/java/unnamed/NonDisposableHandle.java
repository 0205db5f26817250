/*
 * Shared do-nothing handle: b does nothing, getParent returns null and c returns false for any
 * cause.
 */
package unnamed;

public final class NonDisposableHandle implements DisposableHandle, ParentErrorHandler {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final void b() {
    }

    @Override
    public final Callback3 getParent() {
        return null;
    }

    @Override
    public final boolean c(Throwable cause) {
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
