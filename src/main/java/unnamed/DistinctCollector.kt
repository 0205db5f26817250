/*
 * The collector wrapper of VariantFlow's variant 1 (kind 0): passes a value on to the collector only when
 * it differs from the one passed on before (the first one always goes), keeping that value in
 * state.
 */
package unnamed

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

class DistinctCollector(
    private val state: Ref.ObjectRef<Any?>,
    private val collector: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {

    init {
        state.element = NONE
    }

    override suspend fun emit(value: Any?) {
        val previous = state.element
        if (previous === NONE || previous != value) {
            state.element = value
            collector.emit(value)
        }
    }

    private companion object {
        /** The state before any value was passed on. */
        val NONE = Any()
    }
}
