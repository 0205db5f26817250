/*
 * Holds suspend routines for background work that run until cancelled or finish once. Several
 * forward flows such as account, source, connection and channel lists to the matching watchers in
 * StateWatchers. Others run a search timeout, a periodic update check, or the server clock and
 * sync steps. The collect-based routines suspend for as long as their flow keeps emitting.
 * The flows are the app's state (AccountState, Sources, NetworkState, Connection below), and each
 * watcher asks for the guide of the list in use again: when its account loads, when another list
 * is chosen, when its channels or hidden channels change and when the network comes back.
 * BackgroundTask2 is the suspend block the app launches them with, one kind each.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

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
        listOf(channels, favorites, hidden, status)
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
            GuideUpdater.requestUpdate(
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
    GuideUpdater.processQueue()
}

internal suspend fun storeSetStatus() {
    ServerSync.run()
}

class BackgroundTask2(arity: Int, completion: Any?, private val kind: Byte) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            0 -> retryAfterTwentySeconds()
            1 -> refreshMetadataCache()
            2 -> storeSetStatus()
            3 -> setAccountOnStream()
            4 -> refreshChannelLoop()
            5 -> updateStatusOnStream()
            7 -> watchSources()
            11 -> guideRefreshLoop()
            12 -> periodicUpdateCheck()
            13 -> watchConnection()
            14 -> syncClockWithServer()
            else -> serverSyncLoop()
        }
    }
}

private object AccountState {
    /** The account of the list in use, null until its catalogue loads. */
    val current: Flow<Any?> get() = AppState.accountFlow
}

private object NetworkState {
    val connected: Flow<Boolean> get() = AppState.connectionState.map { it == true }
}

private object Connection {
    val status: Flow<Any?> get() = AppState.connectionState
}

private object Sources {
    /** The list in use, once its catalogue loaded. */
    val selected: Flow<Any?> get() = AppState.accountFlow.map { (it as Account?)?.entry }.distinctUntilChanged()
    val channels: Flow<Any?> get() = AppState.accountFlow
    val favorites: Flow<Any?> get() = AppState.listChanges
    val hidden: Flow<Any?> get() = HiddenItems.changes

    /** The list in use and its guide address (null: the list's own), for the periodic check. */
    fun pendingUpdate(): java.util.AbstractMap.SimpleEntry<ListEntry, String?>? =
        AppState.currentList?.let { java.util.AbstractMap.SimpleEntry(it, null) }
}

private object StateWatchers {
    private suspend fun askGuide() {
        AppState.currentList?.let { GuideUpdater.requestUpdate(it, null, false) }
    }

    val accountWatcher = FlowCollector<Any?> { if (it != null) askGuide() }
    val sourceWatcher = FlowCollector<Any?> { if (it != null) askGuide() }
    val connectionWatcher = FlowCollector<Any?> { if (it == true) askGuide() }
    val sourcesWatcher = FlowCollector<Any?> { askGuide() }
}

/** The last value a ChangeFilter let through. */
private class LastValue {
    var value: Any? = this
}

/** Lets a value through to next only when it differs from the last one. */
private class ChangeFilter(private val last: LastValue, private val next: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == last.value) return
        last.value = value
        next.emit(value)
    }
}
