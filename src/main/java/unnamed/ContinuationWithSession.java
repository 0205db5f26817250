/*
 * Continuation used by ResumableStep.emit: on resume it stores the result, sets the sign bit of
 * label and calls emit again with a null value and itself. step and L$0 are not written here.
 */
package unnamed;

public final class ContinuationWithSession extends Continuation2 {
    public ResumableStep step;
    public int label;
    public Object L$0;
    public Object result;
    public final ResumableStep value;

    public ContinuationWithSession(ResumableStep owner, Continuation continuation) {
        super(continuation);
        this.value = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int i = this.label;
        i |= Integer.MIN_VALUE;
        this.label = i;
        return this.value.emit((Object)null, this);
    }
}
