/*
 * Resumption state for the suspending awaitBeforeRefresh call. Resuming stores the result, sets
 * the sign bit of state and re-enters that method with this continuation.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public Object result;
    public int state;
    public long savedLong;
    public final GuideUpdater owner;

    public SuspendContinuation(GuideUpdater guideUpdater, Continuation2 continuation) {
    	super(continuation);
    	owner = guideUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.awaitBeforeRefresh(this);
    }
}
