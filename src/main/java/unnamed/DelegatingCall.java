/*
 * Coroutine body that forwards its completion value to the wrapped continuation, either through a
 * dispatched resume or directly, and exposes that continuation as its caller frame when it is a
 * StackFrame.
 */
package unnamed;

public class DelegatingCall extends ChannelLoader implements StackFrame {

    public final Continuation wrapped;

    public DelegatingCall(Continuation wrapped, CoroutineContext context) {
        super(context, true);
        this.wrapped = wrapped;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final StackFrame getCallerFrame() {
        Continuation continuation = this.wrapped;
        if (continuation instanceof StackFrame) {
            return (StackFrame) continuation;
        }
        return null;
    }

    @Override
    protected boolean isScopedCoroutine() {
        return true;
    }

    public void onReset() {
    }

    @Override
    public void afterCompletion(Object obj) {
        // Unlike afterResume, this resumes through DimensionUtils.toContinuation and PlayerUtils
        // rather than calling resumeWith directly.
        kotlin.coroutines.Continuation dispatched = DimensionUtils.toContinuation(this.wrapped);
        Object wrapped = Coroutines.wrapResult(obj);
        PlayerUtils.resumeWithDispatched(dispatched, wrapped);
    }

    @Override
    public void afterResume(Object obj) {
        Object wrapped = Coroutines.wrapResult(obj);
        this.wrapped.resumeWith(wrapped);
    }
}
