/*
 * Emits one result built from the first two values of a combined array. The first helper casts
 * those values into a PlayerSnapshot. FlowMapSuspend is that step as an object (the transform of
 * MergedFlow), and combineSources runs the app's cold flows (FlowSource) together, emitting the
 * transform of their latest values each time one of them emits.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The playlist's state and the set that goes with it, as one value. */
data class PlayerSnapshot(val state: EventoReproductor, val items: Set<*>)

suspend fun FlowCollector<PlayerSnapshot>.mapFlowSuspend(values: Array<Any?>) {
    // A wrong element type throws ClassCastException before anything is emitted.
    val share = values[0] as EventoReproductor
    val emitValue = values[1] as Set<*>
    emit(PlayerSnapshot(share, emitValue))
}

suspend fun <R> FlowCollector<R>.mapFlowSuspend(values: Array<Any?>, transform: suspend (Any?, Any?) -> R) {
    emit(transform(values[0], values[1]))
}

/** The transform step of a combined flow: the transformer's result for the first two values. */
class FlowMapSuspend(val transformer: CombineTransform?, completion: Any?) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        val transform = transformer as? suspend (Any?, Any?) -> Any?
        if (transform != null) {
            collector.mapFlowSuspend(values, transform)
        } else {
            collector.emit(PlayerSnapshot(values[0] as EventoReproductor, values[1] as Set<*>))
        }
    }
}

/** Collects one FlowSource, handing each value to collector. */
private suspend fun FlowSource.collectInto(collector: FlowCollector<Any?>) {
    val emitter = object : FlowEmitter {
        override suspend fun emit(value: Any?) = collector.emit(value)
    }
    suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        collect(emitter, object : Continuation2(cont as Continuation<Any?>) {
            override fun invokeSuspend(result: kotlin.Result<Any?>): Any? = result.getOrThrow()
        })
    }
}

suspend fun combineSources(emitter: FlowCollector<Any?>, sources: Array<FlowSource>, transform: FlowMapSuspend) {
    val flows = sources.map { source -> flow<Any?> { source.collectInto(this) } }
    combine(flows) { values -> values }.collect { values -> transform.invoke(emitter, values) }
}
