/*
 * A continuation for a suspending emit on a FlowEmitter. The fields first through fifth hold state
 * across suspension, sixth receives the resumed value, and label tracks progress.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {

	public FlowEmitter first;

	public Collector second;

	public ReleasableJob third;

	public kotlinx.coroutines.sync.Mutex fourth;

	public Object fifth;

	public Object sixth;

    public int label;

	public final FlowEmitter owner2;

    public SuspendContinuation2(FlowEmitter owner1, Continuation2 owner2) {
        super(owner2);
        this.owner2 = owner1;
    }
    
    @Override
    public final Object invokeSuspend(Object p) {
        this.sixth = p;
        // Setting the sign bit of label follows the Kotlin coroutine convention. It marks the call
        // as a resumption of this continuation, not a fresh call.
        label |= Integer.MIN_VALUE;
        
        Object result = owner2.emit(null, this);
        
        // The result of emit is returned, which is COROUTINE_SUSPENDED only if emit suspended again.
        return result;
        
    }
}
