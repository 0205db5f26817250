/*
 * Runs a detail request on IO and passes the result to the callback. This happens only if array[0]
 * still equals this job's index. Callers can bump that shared slot to drop stale responses.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResultDispatchJob(
    private val presenter: DetailPresenter,
    private val entry: ListEntry,
    private val index: Int,
    private val array: IntArray,
    private val callback: Function1<kotlin.Any?, kotlin.Unit>
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            DetailController(presenter.client, entry, 13).invoke()
        }
        // Only deliver the result if this request is still the latest one
        if (index == array[0]) callback(result)
    }
}
