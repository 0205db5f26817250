/*
 * Three suspending waits: a plain coroutine delay, a session step followed by a refresh while the
 * session stays active, and a ticker step.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun playbackDelaySuspend(timeoutMs: Long): Unit {
    delay(timeoutMs)
}

// Waits through the session's step and refreshes the session if it is still active.
suspend fun sessionDelaySuspend(timeoutMs: Long) {
    Session.waitStep(timeoutMs)
    if (Session.active) {
        Session.refresh()
    }
}

suspend fun tickerDelaySuspend(timeoutMs: Long) {
    Ticker.waitStep(timeoutMs)
}
