/*
 * The app's continuation type: a kotlin.coroutines.Continuation whose context is seen as the app's
 * CoroutineContext. Java state machines and Kotlin suspend functions hand these to each other
 * directly; from() adapts a continuation that kotlinx-coroutines hands to Java code.
 */
package unnamed;

public interface Continuation extends kotlin.coroutines.Continuation<Object> {
    @Override
    CoroutineContext getContext();

    /** Returns c itself when it already is an app continuation, else a view that forwards to it. */
    static Continuation from(kotlin.coroutines.Continuation<?> c) {
        if (c == null || c instanceof Continuation) {
            return (Continuation) c;
        }
        return new View((kotlin.coroutines.Continuation<Object>) c);
    }

    /** Forwards resumption and context to a continuation made by kotlinx-coroutines. */
    final class View implements ContinuationHandle, InterceptedContinuation {
        public final kotlin.coroutines.Continuation<Object> delegate;

        View(kotlin.coroutines.Continuation<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return CoroutineContext.from(delegate.getContext());
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }
}
