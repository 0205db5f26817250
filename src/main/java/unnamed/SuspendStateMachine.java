/*
 * Holds the resume state for a suspended call: invokeSuspend stores the incoming result, sets the
 * sign bit of label, and re-enters PlayerUtils.firstOrSuspend with this object as its frame.
 */
package unnamed;

public final class SuspendStateMachine extends Continuation2 {
    public Holder owner;
    public ResumableStep callback;
    public Object result;
    public int label;

    public SuspendStateMachine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlayerUtils.firstOrSuspend(null, null, this);
    }
}
