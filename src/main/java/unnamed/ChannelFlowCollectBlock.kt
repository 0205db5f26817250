/*
 * The body of VariantFlow's variant 0, run inside coroutineScope: a producer coroutine runs VariantFlow's block
 * (a channelFlow block) into a channel of capacity -2 (buffered), and the collector is handed
 * every value sent to it until the block ends. The completion and arity of the lambda it stands
 * for are kept only as constructor arguments.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ChannelFlowCollectBlock(
    private val collector: FlowCollector<Any?>,
    private val flow: VariantFlow,
    completion: Continuation<Any?>?,
    arity: Int
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend CoroutineScope.() -> Unit = {
            val block = flow.delegate as suspend ProducerScope<Any?>.() -> Unit
            collector.emitAll(produce(capacity = -2, block = block))
        }
        return body.startCoroutineUninterceptedOrReturn(scope, continuation)
    }
}
