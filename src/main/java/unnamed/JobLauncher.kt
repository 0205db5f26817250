/*
 * Keeps one ActivityLoader job on a main scope, and a new launch replaces the old one. pollWhile
 * adds up the clock time spent in waits on a flow and stops when the condition fails or the budget
 * runs out.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

object JobLauncher {

    private val scope = MainScope()

    private var job: Job? = null

    @JvmStatic
    fun launchLoad(db: CatalogDatabase, region: String, authId: Long, channelId: String) {
        // Cancelling first means at most one load is ever running.
        job?.cancel(null)
        job = Coroutines.launch(scope, null, ActivityLoader(db, region, authId, channelId, null), 3)
    }

    /**
     * Espera hasta sumar [intentDelayMs] medidos con [clock] entre reanudaciones de [latch].
     * Devuelve false si [timeout] deja de cumplirse; al agotarse el tiempo, el valor de [timeout].
     */
    suspend fun pollWhile(
        latch: StateFlow<*>,
        timeout: Task,
        intentDelayMs: Long,
        clock: Task
    ): Boolean {
        // p is the time used so far, and each wait gets only the rest. A budget of 1,000 with 300
        // used allows 700. A timed-out wait returns null and ends the loop.
        var p = 0L
        latch.first(ConditionCheck(timeout, null, 0))

        while (true) {
            if (timeout() != true) return false
            val s = clock() as Long
            val result = withTimeoutOrNull(intentDelayMs - p, FlowWait(latch, timeout, null, 1))
            if (result == null) break

            p += clock() as Long - s
            if (timeout() != true) return false

            latch.first(ConditionCheck(timeout, null, 0))
        }

        return timeout() == true
    }
}
