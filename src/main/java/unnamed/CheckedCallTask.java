/*
 * Task that builds a callback frame completing into itself and runs it once. onStart resumes the
 * intercepted frame with UnitValue; a failure is unwrapped from DispatcherException, recorded
 * through resumeWith as a failure, then rethrown unchecked.
 */
package unnamed;

public final class CheckedCallTask extends LoggingErrorHandler {
    public final Continuation result;

    public CheckedCallTask(CoroutineContext context, BinaryCallback binaryCallback) {
        super(context, false);
        this.result = ((TaggedNode) binaryCallback).create(Continuation.from(this), (Object) this);
    }

    @Override
    public final void onStart() {
        try {
            Continuation frame = this.result;
            try {
                PlayerUtils.resumeWithDispatched(DimensionUtils.intercepted(frame), UnitValue.INSTANCE);
                return;
            } catch (Throwable th) {
                Throwable cause = th;
                if (cause instanceof DispatcherException) {
                    cause = ((DispatcherException) cause).cause;
                }
                resumeWith(kotlin.ResultKt.createFailure(cause));
                throw cause;
            }
        } catch (Throwable th2) {
            // The RuntimeException return type lets this line be written as a throw; sneakyThrow
            // always throws before returning.
            throw sneakyThrow(th2);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
