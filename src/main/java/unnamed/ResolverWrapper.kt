/*
 * A flow the screens observe, by kind: 0 merges the flows of an Iterable, 2 is a flow built from a
 * suspend block run with the collector as its receiver.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.merge

class ResolverWrapper(private val source: Any?, private val kind: Byte) : Flow<Any?>, Resolver {
    private val flow: Flow<Any?> = if (kind == 0.toByte()) (source as Iterable<Flow<Any?>>).merge() else VariantFlow(source, 2)

    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(collector)

    override fun resolve(emitter: FlowEmitter, continuation: Continuation2): Any? {
        val block: suspend FlowCollector<Any?>.() -> Unit = { collect(this) }
        return block.startCoroutineUninterceptedOrReturn(emitter, continuation)
    }
}
