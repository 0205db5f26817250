/*
 * Wraps a throwable raised by a coroutine dispatcher, naming the dispatcher and context in its
 * message; getCause returns the stored throwable cause.
 */
package unnamed;

public final class DispatcherException extends Exception {
    public final Throwable cause;

    public DispatcherException(final Throwable t, final CoroutineDispatcher dispatcher, final CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, t);
        this.cause = t;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
