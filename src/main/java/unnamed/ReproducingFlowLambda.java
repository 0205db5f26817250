/*
 * Builds a coroutine-style two-argument lambda that turns a playback state into a boolean by
 * combining it with the result of `flow.run()`. `invoke` creates a fresh instance holding the
 * state and runs it once. Mode 0 returns false only when the flow reports true and the state is
 * not REPRODUCIENDO. Any other mode returns false only when the flow is true and the state is
 * REPRODUCIENDO.
 */
package unnamed;

public final class ReproducingFlowLambda extends TaggedNode implements BinaryCallback {
    public final Task flow;
    public Object state;
    public final byte mode;

    @Override
    public final Continuation create(Continuation continuation, Object o) {
        // Each call gets its own instance, so `state` is never shared between invocations. Any
        // non-zero mode is normalised to 1.
        ReproducingFlowLambda inst = new ReproducingFlowLambda(this.flow, continuation, this.mode == 0 ? (byte) 0 : (byte) 1);
        inst.state = o;
        return inst;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        PlaybackState2 state2 = (PlaybackState2) state;
        Continuation continuation = (Continuation) completion;
        ReproducingFlowLambda inst = (ReproducingFlowLambda) this.create(continuation, state2);
        UnitValue uv = UnitValue.INSTANCE;
        // The unit value stands for "no prior result". Any failure passed in would be rethrown in
        // `invokeSuspend`.
        Object result = inst.invokeSuspend(uv);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                PlaybackState2 state2 = (PlaybackState2) this.state;
                ResultUtils.throwOnFailure(result);
                boolean reproducing = ((Boolean) this.flow.run()).booleanValue();
                PlaybackState2 target = PlaybackState2.REPRODUCIENDO;
                boolean cont = (reproducing && state2 != target) ? false : true;
                return cont;
            }
            default: {
                PlaybackState2 state2 = (PlaybackState2) this.state;
                ResultUtils.throwOnFailure(result);
                boolean reproducing = ((Boolean) this.flow.run()).booleanValue();
                PlaybackState2 target = PlaybackState2.REPRODUCIENDO;
                boolean cont = (reproducing && state2 == target) ? false : true;
                return cont;
            }
        }

    }

    public ReproducingFlowLambda(Task flow, Continuation completion, byte variantIndex) {
        super(2, completion);
        this.mode = variantIndex;
        this.flow = flow;
    }
}
