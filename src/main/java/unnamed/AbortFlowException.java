/*
 * Cancellation exception thrown to stop a flow early, carrying the ResumableStep that threw it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Used to abort the flow.
 */
public final class AbortFlowException extends CancellationException {
    public final transient Object owner;

    public AbortFlowException(ResumableStep owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    /**
     * Sets an empty trace instead of capturing the call stack, which keeps each throw cheap.
     */
    @Override
    public final Throwable fillInStackTrace() {
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
