/*
 * What follows an update check that ended up to date or failed (UpdateManager.transitionState):
 * the answer stays on the settings row for a while, then the state goes back to idle unless
 * something moved it meanwhile. A new check cancels it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class UpdateResultReset(private val outcome: DownloadStatus) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(SHOWN_MS)
        UpdateManager.updateState.compareAndSet(outcome, DownloadStatus.NADA)
    }

    companion object {
        const val SHOWN_MS = 30000L
    }
}
