/*
 * The final state of a coroutine that failed: kotlinx-coroutines' own, so the job machinery
 * sees it as a failure.
 */
package unnamed;

public final class CompletedExceptionally extends kotlinx.coroutines.CompletedExceptionally {
    public CompletedExceptionally(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
