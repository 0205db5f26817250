/*
 * Wraps a continuation so that resuming it goes through a coroutine dispatcher. When the
 * dispatcher needs to dispatch, the result is stored in state and this object is dispatched as a
 * task, and takeState later hands that result back once. Otherwise the continuation is resumed on
 * the current thread inside a thread-local event loop, with the thread context swapped in around
 * the call and queued tasks drained after it.
 */
package unnamed;

public final class DispatchedContinuation extends DispatchedTask implements CallerContinuation, InterceptedContinuation {
    /**
     * Unsafe offset of the volatile field, computed once; sneakyThrow rethrows any reflection
     * failure from the static block unchanged.
     */
    public static final long REUSABLE_CONTINUATION_OFFSET;
    private volatile Object _reusableCancellableContinuation$volatile;
    public final CoroutineDispatcher dispatcher;
    public final BaseContinuation continuation;
    public Object state;
    public final Object countOrElement;

    static {
        try {
            REUSABLE_CONTINUATION_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(
                    DispatchedContinuation.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public DispatchedContinuation(CoroutineDispatcher coroutineDispatcher, BaseContinuation baseContinuation) {
        super(-1);
        this.dispatcher = coroutineDispatcher;
        this.continuation = baseContinuation;
        this.state = PlayerUtils.UNDEFINED_STATE;
        // Folds the context starting from 0; the result is passed to updateThreadContext on every
        // inline resume.
        Object count = baseContinuation.getContext().fold(0, ResultUtils.COUNT_ELEMENTS);
        this.countOrElement = count;
    }

    @Override
    public final void resumeWith(Object completedState) {
        Throwable throwable = ThrowableExtractor.extractThrowable(completedState);
        // A failure is wrapped in CompletedExceptionally only for the stored state; the inline
        // path passes the raw result on.
        Object completedExceptionally = throwable == null ? completedState : new CompletedExceptionally(throwable, false);
        BaseContinuation baseContinuation = this.continuation;
        CoroutineContext context = baseContinuation.getContext();
        CoroutineDispatcher coroutineDispatcher = this.dispatcher;
        if (PlayerUtils.isDispatchNeeded(coroutineDispatcher, context)) {
            this.state = completedExceptionally;
            this.resumeMode = 0;
            PlayerUtils.dispatchSafely(coroutineDispatcher, baseContinuation.getContext(), this);
            return;
        }
        TimedEventLoop eventLoop = ThreadRegistry.getOrCreate();
        // A count of at least 2^32 queues this resumption on the loop instead of running it on the
        // current stack.
        if (eventLoop.counters >= 4294967296L) {
            this.state = completedExceptionally;
            this.resumeMode = 0;
            eventLoop.enqueueTask(this);
            return;
        }
        eventLoop.acquire(true);
        try {
            CoroutineContext currentContext = baseContinuation.getContext();
            Object oldState = ResultUtils.updateThreadContext(currentContext, this.countOrElement);
            try {
                baseContinuation.resumeWith(completedState);
            } finally {
                ResultUtils.restoreThreadContext(currentContext, oldState);
            }
            // Runs queued tasks until runNextTask reports none are left, before the loop is
            // released.
            while (eventLoop.runNextTask()) {
            }
        } catch (Throwable error) {
            try {
                handleFatalException(error);
            } catch (Throwable fatal) {
                eventLoop.release(true);
                throw fatal;
            }
        }
        eventLoop.release(true);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object takeState() {
        Object current = this.state;
        // Resets to the undefined marker so a stored result is handed out only once.
        this.state = PlayerUtils.UNDEFINED_STATE;
        return current;
    }

    @Override
    public final CallerContinuation delegate() {
        return this.continuation;
    }

    @Override
    public final Continuation reusableSelf() {
        return this;
    }

    @Override
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + ResultUtils.toDebugString(this.continuation) + "]";
    }

    /** Relanza cualquier excepción sin declararla. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
