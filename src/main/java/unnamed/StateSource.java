/*
 * A mutable state flow (kotlinx-coroutines' MutableStateFlow) behind a read-only view: getValue
 * reads it, collect hands its current and later values to a collector and never ends.
 */
package unnamed;

public final class StateSource {
    public final kotlinx.coroutines.flow.MutableStateFlow<Object> flow;

    public StateSource(kotlinx.coroutines.flow.MutableStateFlow<Object> flow) {
        this.flow = flow;
    }

    public Object getValue() {
        return this.flow.getValue();
    }

    public Object collect(FlowEmitter emitter, kotlin.coroutines.Continuation continuation) {
        return this.flow.collect(emitter, continuation);
    }
}
