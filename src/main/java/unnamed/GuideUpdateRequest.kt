/*
 * Suspending task that waits first, then asks GuideUpdater for an update of the given kind and
 * playlist key.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class GuideUpdateRequest(
    private val kind: ListEntry,
    private val playlistKey: String,
    private val variant: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Variant zero waits on GuideUpdater's polling; any other variant sleeps a fixed 120000 ms
        // instead.
        if (variant.toInt() == 0) {
            GuideUpdater.pollWhileEnabled()
        } else {
            delay(120000L)
        }
        GuideUpdater.requestUpdate(kind, playlistKey, false)
    }
}
