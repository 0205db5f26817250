/*
 * A continuation waiting for a delay on a Handler: attach resumes it right there on the
 * handler's thread, without dispatching again.
 */
package unnamed;

public interface TaskJob extends kotlinx.coroutines.CancellableContinuation<Object> {
    default void attach(MainHandlerContext dispatcher) {
        resumeUndispatched(dispatcher, kotlin.Unit.INSTANCE);
    }
}
