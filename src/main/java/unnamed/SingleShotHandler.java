/*
 * Runs a cancellation handler at most once, even when it is invoked concurrently or repeatedly.
 */
package unnamed;

public final class SingleShotHandler extends DeferredBase {
    public static final long invokedOffset;
    public final FunctionRef handler;
    // Looked up by name through Unsafe below.
    private volatile int _invoked$volatile;

    public SingleShotHandler(FunctionRef handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isOnCancelling() {
        // Returning true asks to be notified while cancelling is under way, not only after it
        // completes.
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        // Runs the handler only on the first call.
        if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, invokedOffset, 0, 1)) {
            this.handler.handle(cause);
        }
    }

    static {
        try {
            // Resolves the field offset once, when the class loads. A lookup failure is rethrown
            // unchanged and fails class initialisation.
            invokedOffset = UnsafeAccess.UNSAFE.objectFieldOffset(SingleShotHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
