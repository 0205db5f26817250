/*
 * A Flow (and a Resolver, so screens can observe it) whose collect behaviour is chosen by the
 * variant byte. Variant 0 runs ChannelFlowCollectBlock inside a fresh coroutineScope. Variant 1 collects the delegate
 * flow through a DistinctCollector wrapper around the collector. Any other value treats the delegate as a
 * suspend block run on a SafeCollector. The suppressions allow use of the internal SafeCollector
 * and the unchecked casts of delegate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import java.util.ArrayList

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class VariantFlow(val delegate: Any?, private val variant: Byte) : Flow<Any?>, Resolver {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0.toByte() -> coroutineScope(ChannelFlowCollectBlock(collector, this, null, 2) as suspend CoroutineScope.() -> Unit)
            1.toByte() -> (delegate as Flow<Any?>).collect(DistinctCollector(Ref.ObjectRef<Any?>(), collector, 0))
            else -> {
                // Runs the flow block through a safe collector that is always released afterwards.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (delegate as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /** Collects this flow the way the screens' observe does: the emitter gets every value. */
    override fun resolve(emitter: FlowEmitter, continuation: Continuation2): Any? {
        val block: suspend FlowCollector<Any?>.() -> Unit = { collect(this) }
        return block.startCoroutineUninterceptedOrReturn(emitter, continuation)
    }

    override fun toString(): String {
        // Only variant 0 gets the custom form, VariantFlow[capacity=-2].
        if (variant != 0.toByte()) return super.toString()
        val args = ArrayList<String>(4)
        args.add("capacity=-2")
        return VariantFlow::class.java.simpleName + "[" + args.joinToString(", ") + "]"
    }
}
