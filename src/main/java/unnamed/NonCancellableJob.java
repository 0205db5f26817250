/*
 * A job that stays active forever and ignores cancellation: cancel does nothing, start reports
 * false, children and completion handlers get a shared handle that needs no disposal, and asking
 * for a cancellation cause or joining fails because completion never comes.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends m implements Job {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(ProgramText.KIND_18);

    public NonCancellableJob(Key key) {
        super(key);
    }

    @Override
    public final ParentErrorHandler attachChild(Connection connection) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
    }

    @Override
    public final CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final Object join(Continuation continuation) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, SeguirFunction seguirFunction) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final boolean start() {
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }
}
