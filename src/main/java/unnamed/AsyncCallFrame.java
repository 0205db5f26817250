/*
 * Frame for MathUtils.runSuspended: resume stores the input, sets the sign bit of stateBits, then
 * re-enters with this frame.
 */
package unnamed;

public final class AsyncCallFrame extends Continuation2 {
    public Holder handler;
    public Object input;
    public int stateBits;

    public AsyncCallFrame(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return MathUtils.runSuspended(0L, null, this);
    }
}
