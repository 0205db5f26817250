/*
 * A flow that combines two source flows. collect passes both sources to KeyCodes.combineFlows,
 * with the transform wrapped in FlowMapSuspend. It returns the suspension marker while collection
 * is suspended and the unit value once it finishes.
 */
package unnamed;

public final class MergedFlow implements FlowSource {
    public final FlowSource first;
    public final FlowSource second;
    public final CombineTransform transformer;

    public MergedFlow(FlowSource first, FlowSource second, CombineTransform transformer) {
        this.first = first;
        this.second = second;
        this.transformer = transformer;
    }

    @Override
    public final Object collect(FlowEmitter emitter, Continuation2 continuation) {
        Object f = KeyCodes.combineFlows(emitter, new FlowSource[]{this.first, this.second}, new FlowMapSuspend(this.transformer, null), continuation);
        return f == CoroutineSingletons.COROUTINE_SUSPENDED ? f : UnitValue.INSTANCE;
    }
}
