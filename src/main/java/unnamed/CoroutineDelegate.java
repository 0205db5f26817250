/*
 * Adapts a StateSource to the FlowCollector2 and Resolver interfaces: getValue reads straight
 * through to the source, and resolve hands the emitter and continuation to the source to collect.
 */
package unnamed;

public final class CoroutineDelegate implements FlowCollector2, Resolver {
    public final StateSource delegate;

    public CoroutineDelegate(StateSource source) {
        this.delegate = source;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final Object resolve(FlowEmitter flowEmitter, Continuation2 continuation2) {
        this.delegate.collect(flowEmitter, continuation2);
        // Always reports suspension: collecting a state flow never ends.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
