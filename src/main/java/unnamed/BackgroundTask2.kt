/*
 * Holds suspend routines for background work that run until cancelled or finish once. Several
 * forward flows such as account, source, connection and channel lists to the matching watchers in
 * StateWatchers. Others run a search timeout, a periodic update check, or the server clock and
 * sync steps. The collect-based routines suspend for as long as their flow keeps emitting.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

// Si la busqueda sigue en curso pasados 20 segundos, se da por fallida.
internal suspend fun retryAfterTwentySeconds() {
    delay(20000)
    UpdateManager.transitionState(DownloadStatus.BUSCANDO, DownloadStatus.NO_SE_PUDO)
}

internal suspend fun refreshMetadataCache() {
    MetadataCache.fetchPending()
}

internal suspend fun setAccountOnStream() {
    AccountState.current.collect(StateWatchers.accountWatcher)
}

internal suspend fun updateStatusOnStream() {
    Sources.selected.collect(StateWatchers.sourceWatcher)
}

internal fun notBoolean(n: Boolean): Boolean = !n

internal fun sameBoolean(n: Boolean): Boolean = n

// Espera hasta que haya conexion.
internal suspend fun waitForConnection(): Boolean = NetworkState.connected.first { it }

internal suspend fun watchConnection() {
    // Each connection status passes through a ChangeFilter built with LastValue and 0 before it
    // reaches connectionWatcher.
    Connection.status.collect(ChangeFilter(LastValue(), StateWatchers.connectionWatcher, 0))
}

internal suspend fun watchSources() {
    // combine emits only after all four flows have emitted once. It then emits again whenever any
    // of them changes, always with the latest value of each.
    combine(
        Sources.channels,
        Sources.favorites,
        Sources.hidden,
        Connection.status,
    ) { channels, favorites, hidden, status ->
        combineSources(channels, favorites, hidden, status)
    }.collect(StateWatchers.sourcesWatcher)
}

internal suspend fun periodicUpdateCheck() {
    // 1800000 ms is 30 minutes. The value never changes, so the first check happens only after a
    // full interval.
    var timeout = 1800000L
    while (true) {
        delay(timeout)
        val de =
            Sources.pendingUpdate()

        // A null result means no update is pending, and the loop just waits again.
        if (de != null) {
            GuideUpdater.update(
                de.key,
                de.value,
                false,
            )
        }
    }
}

internal suspend fun syncClockWithServer() {
    try {
        val reloj = ServerSync.reloj
        // The changed check and the save run under the clock object's lock, so they form one step
        // for other code that locks on it.
        synchronized(reloj) {
            if (reloj.wasChanged()) {
                reloj.save(true)
            }
        }
    } catch (e: Exception) {
        Log.w("Servidor", "no se pudo guardar la hora cambiada (" + e.javaClass.simpleName + ")")
    }
    ServerSync.sync()

    // A restart happens only when sync is enabled and its job is still active.
    if (ServerSync.enabled) {
        val job = ServerSync.job
        if (job != null && job.isActive) {
            ServerSync.restart()
        }
    }
}

internal suspend fun serverSyncLoop() {
    ServerSync.sync()
}

internal suspend fun refreshChannelLoop() {
    ServerSync.ready.join()
}

internal suspend fun guideRefreshLoop() {
    GuideUpdater.watch()
}

internal suspend fun storeSetStatus() {
    ServerSync.run()
}
