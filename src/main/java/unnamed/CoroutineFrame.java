/*
 * Suspension frame for StreamCache.prefetchMissing. invokeSuspend stores the result, sets the sign bit
 * of state to mark a resumption, and re-enters prefetchMissing with this frame.
 */
package unnamed;

public final class CoroutineFrame extends Continuation2 {
    public Object result;
    public final StreamCache owner;
    public int state;
    public String tag;

    public CoroutineFrame(StreamCache streamCache, Continuation2 continuation) {
        super(continuation);
        this.owner = streamCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.prefetchMissing(null, null, this);
    }
}
