/*
 * A completion handler installed on a job (kotlinx-coroutines' JobNode): invoke runs when the job
 * completes, or as soon as it starts cancelling when isOnCancelling is true; getLoader is the job
 * it is installed on, and dispose removes it.
 */
package unnamed;

public abstract class DeferredBase extends kotlinx.coroutines.JobNode implements DisposableHandle {
    /** Whether invoke runs when cancelling begins rather than on completion. */
    public abstract boolean isOnCancelling();

    @Override
    public final boolean getOnCancelling() {
        return isOnCancelling();
    }

    public final ChannelLoader getLoader() {
        return (ChannelLoader) getJob();
    }
}
