/*
 * Emits one result built from the first two values of a combined array. The first helper casts
 * those values into a PlayerSnapshot.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<PlayerSnapshot>.mapFlowSuspend(values: Array<Any?>) {
    // A wrong element type throws ClassCastException before anything is emitted.
    val share = values[0] as EventoReproductor
    val emitValue = values[1] as Set<*>
    emit(PlayerSnapshot(share, emitValue))
}

suspend fun <R> FlowCollector<R>.mapFlowSuspend(values: Array<Any?>, transform: suspend (Any?, Any?) -> R) {
    emit(transform(values[0], values[1]))
}
