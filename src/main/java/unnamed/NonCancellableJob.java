/*
 * A job that stays active forever and ignores cancellation: cancel does nothing, start reports
 * false, children and completion handlers get a shared handle that needs no disposal, and asking
 * for a cancellation cause or joining fails because completion never comes.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.Job {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(kotlinx.coroutines.Job.Key);

    public NonCancellableJob(kotlin.coroutines.CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final ParentErrorHandler attachChild(kotlinx.coroutines.ChildJob connection) {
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
    public final Object join(kotlin.coroutines.Continuation continuation) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, kotlin.jvm.functions.Function1 seguirFunction) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final boolean start() {
        return false;
    }

    @Override
    public final kotlinx.coroutines.Job getParent() {
        return null;
    }

    @Override
    public final boolean isCompleted() {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final kotlin.sequences.Sequence getChildren() {
        return kotlin.sequences.SequencesKt.emptySequence();
    }

    @Override
    public final kotlinx.coroutines.selects.SelectClause0 getOnJoin() {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final DisposableHandle invokeOnCompletion(kotlin.jvm.functions.Function1 handler) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public final kotlinx.coroutines.Job plus(kotlinx.coroutines.Job other) {
        return other;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }
}
