/*
 * A value that screens and tasks observe: the app's own face of a kotlinx MutableStateFlow, which
 * holds the value and does the work. Java callers read and write it with getValue, setValue and
 * compareAndSet; updateState, publish, set and update with a null first argument set the value
 * outright, and with an expected value set it only while the flow still holds that value.
 * Kotlin code collects it like any StateFlow. LiveData, ObservableValue and StateCell are the
 * same holder under the names other callers use; a StateCell can stand in for any of them.
 * As a Resolver, a screen observes it by collecting it into its emitter.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class MutableStateHolder implements MutableStateFlow<Object>, Resolver, FlowCollector2 {
    public final MutableStateFlow<Object> flow;

    public MutableStateHolder(Object initial) {
        this.flow = StateFlowKt.MutableStateFlow(initial);
    }

    @Override
    public Object getValue() {
        return flow.getValue();
    }

    @Override
    public void setValue(Object value) {
        flow.setValue(value);
    }

    @Override
    public boolean compareAndSet(Object expect, Object update) {
        return flow.compareAndSet(expect, update);
    }

    /** Sets value when expected is null, else only while the flow holds expected. */
    public final boolean updateState(Object expected, Object value) {
        if (expected == null) {
            flow.setValue(value);
            return true;
        }
        return flow.compareAndSet(expected, value);
    }

    public final boolean publish(Object expected, Object value) {
        return updateState(expected, value);
    }

    public final boolean set(Object expected, Object value) {
        return updateState(expected, value);
    }

    public final boolean update(Object expected, Object value) {
        return updateState(expected, value);
    }

    /** Adds delta to the number the flow holds, starting from current, retrying when it moved. */
    public static void add(Number current, int delta, MutableStateHolder state) {
        Number seen = current;
        while (!state.compareAndSet(seen, seen.intValue() + delta)) {
            seen = (Number) state.getValue();
        }
    }

    @Override
    public StateFlow<Integer> getSubscriptionCount() {
        return flow.getSubscriptionCount();
    }

    @Override
    public void resetReplayCache() {
        flow.resetReplayCache();
    }

    @Override
    public boolean tryEmit(Object value) {
        return flow.tryEmit(value);
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return flow.emit(value, continuation);
    }

    @Override
    public List<Object> getReplayCache() {
        return flow.getReplayCache();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }

    @Override
    public Object resolve(FlowEmitter emitter, Continuation2 continuation) {
        return collect(emitter, continuation);
    }

    @Override
    public String toString() {
        return "Estado(" + flow.getValue() + ")";
    }
}
