/*
 * Two suspending waits moved out of PlaybackDelaySuspend.kt: a session step followed by a refresh
 * while the session stays active (AppState, set by setActive), and a ticker step.
 */
package unnamed

import kotlinx.coroutines.delay

// Waits through the session's step and refreshes the session if it is still active.
suspend fun sessionDelaySuspend(timeoutMs: Long) {
    delay(timeoutMs)
    if (AppState.foreground) {
        AppState.INSTANCE.refresh()
    }
}

suspend fun tickerDelaySuspend(timeoutMs: Long) {
    delay(timeoutMs)
}
