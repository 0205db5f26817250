/*
 * Runs a detail request on IO and passes the result to the callback. This happens only if array[0]
 * still equals this job's index. Callers can bump that shared slot to drop stale responses.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResultDispatchJob(
    private val presenter: PlaylistListScreen,
    private val entry: ListEntry,
    private val index: Int,
    private val array: IntArray,
    private val callback: ObjectTransformer,
    continuation: Continuation?
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            TaskContinuation(presenter.activity, entry, null, 13).invokeSuspend(UnitValue.INSTANCE)
        }
        // Only deliver the result if this request is still the latest one
        if (index == array[0]) callback.apply2(result)
    }
}
