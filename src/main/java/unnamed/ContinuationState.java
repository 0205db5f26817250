/*
 * Suspension frame for StreamCache.fetchSeries: invokeSuspend stores the resumed result, sets the sign bit
 * of label while keeping its lower bits, and re-enters fetchSeries with itself.
 */
package unnamed;

public final class ContinuationState extends Continuation2 {
    public Object result;
    public int label;
    public final StreamCache owner;

    public ContinuationState(StreamCache owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchSeries(null, 0L, this);
    }
}
