/*
 * A launched coroutine whose uncaught failure goes to handleException instead of the context's
 * handler; context is the coroutine's parent context.
 */
package unnamed;

public abstract class ErrorHandlerBase extends ChannelLoader {
    public final CoroutineContext context;

    public ErrorHandlerBase(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
        this.context = parentContext;
    }

    /** Takes an uncaught failure; true when it was dealt with. */
    public abstract boolean handleException(Throwable exception);

    @Override
    protected final boolean handleJobException(Throwable exception) {
        return handleException(exception);
    }
}
