/*
 * Wraps a CompletableJob on behalf of a Mutex and forwards most calls straight through. i instead
 * replaces the success callback with a RowAction bound to the mutex and this wrapper.
 */
package unnamed;

public final class ContinuationDelegate implements StreamSink, SegmentWaiter {
    public final CompletableJob delegate;
    public final Mutex owner;

    public ContinuationDelegate(Mutex mutex, CompletableJob signalJob) {
        this.owner = mutex;
        this.delegate = signalJob;
    }

    @Override
    public final void a(QueueSegment segment, int index) {
        this.delegate.a(segment, index);
    }

    @Override
    public final CoroutineContext f() {
        return this.delegate.m;
    }

    @Override
    public final void h(Object value) {
        this.delegate.h(value);
    }

    @Override
    public final StateMarker i(Object token, RowListener onSuccess) {
        UnitValue value = (UnitValue) token;
        Mutex mutex = this.owner;
        StateMarker marker = this.delegate.i(value, new RowAction(mutex, this));
        // A non-null marker from the delegate clears the mutex's h field to null.
        if (marker != null) {
            Mutex.h.set(mutex, null);
        }
        return marker;
    }

    @Override
    public final void s(Object segment) {
        this.delegate.s(segment);
    }
}
