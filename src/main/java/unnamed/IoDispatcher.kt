/*
 * The dispatcher for blocking work (disk, network): kotlinx-coroutines' Dispatchers.IO. An object,
 * so Kotlin code writes withContext(IoDispatcher) and Java code IoDispatcher.INSTANCE.
 */
package unnamed

object IoDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        kotlinx.coroutines.Dispatchers.IO.dispatch(context, block)
    }

    override fun toString(): String = "Dispatchers.IO"
}
