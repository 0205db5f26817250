/*
 * Two suspending waits moved out of PlaybackDelaySuspend.kt: a session step followed by a refresh
 * while the session stays active, and a ticker step. Nothing calls them, and the Session and Ticker
 * members they name are still missing, so this file waits out of the build.
 */
package unnamed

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
