/*
 * Takes the values of a flow one at a time (a kotlinx-coroutines FlowCollector): emit may
 * suspend. Java emitters override the app-typed emit and Kotlin ones the suspend emit; each form
 * hands over to the other, so an emitter must override one of them.
 */
package unnamed;

public interface FlowEmitter extends kotlinx.coroutines.flow.FlowCollector<Object> {
    default Object emit(Object value, Continuation continuation) {
        return emit(value, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    default Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        return emit(value, Continuation.from(continuation));
    }
}
