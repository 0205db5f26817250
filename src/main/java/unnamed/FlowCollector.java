/*
 * A cold flow built from a suspend block (kind 2): each collection runs the block with the
 * collector as its receiver, so the block's emits reach that collector.
 */
package unnamed;

public final class FlowCollector implements Resolver {
    public final kotlin.jvm.functions.Function2 block;
    public final byte kind;

    public FlowCollector(kotlin.jvm.functions.Function2 block, byte kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public Object resolve(FlowEmitter emitter, Continuation2 continuation) {
        Object result = this.block.invoke(emitter, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
