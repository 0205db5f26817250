/*
 * Holds the locals and resume label of a suspending call run by CharUtils.runSuspend.
 * invokeSuspend stores the resumed value and sets the sign bit of label to flag a resumption. It
 * then re-enters runSuspend with this object.
 */
package unnamed;

public final class SuspendFunctionState extends Continuation2 {
    public FlowEmitter emitter;
    public DeferredJob job;
    public ValueHolder cell;
    public boolean initialized;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CharUtils.runSuspend(null, null, false, (SuspendFunctionState) this);
    }

    public SuspendFunctionState(Continuation completion) {
        super(completion);
    }
}
