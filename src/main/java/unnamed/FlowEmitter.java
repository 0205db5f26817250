/*
 * Takes the values of a flow one at a time (a kotlinx-coroutines FlowCollector): emit may
 * suspend. Kotlin flows call the kotlin-typed emit, which hands over to the app's one.
 */
package unnamed;

public interface FlowEmitter extends kotlinx.coroutines.flow.FlowCollector<Object> {
    Object emit(Object value, Continuation continuation);

    @Override
    default Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        return emit(value, Continuation.from(continuation));
    }
}
