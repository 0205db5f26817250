/*
 * Continuation for StreamCache.fetchMovie: on resume it stores the result, sets label's sign bit
 * and calls fetchMovie again with itself, passing null and 0L.
 */
package unnamed;

public final class ResultContinuation extends Continuation2 {
    public int label;
    public Object result;
    public final StreamCache owner;

    public ResultContinuation(StreamCache owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchMovie(null, 0L, this);
    }
}
