/*
 * A plain coroutine delay (the session and ticker waits are in SessionDelaySuspend.kt).
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun playbackDelaySuspend(timeoutMs: Long): Unit {
    delay(timeoutMs)
}
