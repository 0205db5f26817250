/*
 * Wraps a throwable raised by a coroutine dispatcher, naming the dispatcher and context in its
 * message; getCause returns the stored throwable i.
 */
package unnamed;

public final class zz extends Exception {
    public final Throwable i;

    public zz(final Throwable t, final CoroutineDispatcher dispatcher, final CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, t);
        this.i = t;
    }

    @Override
    public final Throwable getCause() {
        return this.i;
    }
}
