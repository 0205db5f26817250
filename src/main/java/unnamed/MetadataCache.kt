/*
 * Caches up to four programs per channel id for the active data source. updateSource sets the
 * source and key, enqueueId queues ids and starts a load on the main-thread scope when none is
 * active, and fetchPending drains the queue in batches on the IO
 * dispatcher, from the list's guide. Entries carry the key of their batch, a batch finishing under another key is
 * dropped, and eventChannel signals stored changes.
 */
package unnamed

import java.util.HashSet
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Cache global de metadata (programas) por id de canal, ligada al origen de datos activo.
 */
object MetadataCache {
    @JvmField val instance: MetadataCache = this


    /** Vigencia de una entrada: 2h */
    private const val TTL_MS = 2 * 60 * 60_000L

    /** LRU en orden de acceso */
    @JvmField
    val entryCache = LruCache2<Long, ProgramCacheEntry>(64, 0.75f, true, 0)
    /** The same cache, under the name the memory trims use. */
    @JvmField
    val entries = entryCache

    /** Ids pendientes de pedir */
    @JvmField val pendingIds = LinkedHashSet<Long>()

    /** Ids con un pedido en curso */
    @JvmField val requestedIds = HashSet<Long>()

    /**
     * Main.immediate keeps fetchPending on the main thread outside its IO block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * A replay of one lets a collector that subscribes late still receive the latest change
     * signal.
     */
    private val channel = MutableSharedFlow<Unit>(1, 1)

    /** Carga en curso (se cancela al cambiar el origen de datos) */
    private var currentJob: Job? = null

    /** Clave con la que se validan las entries cacheadas */
    private var lastKey: String? = null

    @JvmField var lastSourceKey: String? = null

    /** Origen de datos; null mientras no hay uno para pedir metadata */
    private var source: ListEntry? = null

    /** Ids con datos según el último resultado */
    @JvmField var lastResults: Set<Long>? = null

    /** Se emite cuando cambian entries de la cache */
    val eventChannel get() = channel

    /** Actualiza el origen de datos; si cambió cualquier cosa que invalide la cache la limpia */
    @JvmStatic
    fun updateSource(entry: ListEntry) {
        val key = buildKey(entry)
        // The full key adds the list's contents, refresh count and preferences to the source key, and NUL
        // separators keep adjacent fields from running together.
        val key2 = StringBuilder(key)
            .append("\u0000")
            .append(entry.hashCode())
            .append("\u0000")
            .append(GuideUpdater.refreshCountView.value)
            .append("\u0000")
            .append(ChoicePrefs.changeNotifier.value)
            .toString()
        if (key2 == lastKey) return

        val src = buildKey(entry)

        //mismo origen y misma revisión: se conserva la cache
        if (src != lastSourceKey || source == null || entry != source){
            // If only the refresh count or preferences changed, entries stay but hold the old key,
            // so isEntryFresh rejects them.
            entryCache.clear()
        }
        lastSourceKey = src
        lastKey = key2
        source = entry
        lastResults = null
        pendingIds.clear()
        requestedIds.clear()
        // Its result would be dropped anyway, since fetchPending compares its saved key against
        // lastKey.
        currentJob?.cancel(null)
        currentJob = null
    }

    /** Clave del origen: id y agente de usuario */
    @JvmStatic
    fun buildKey(sp: ListEntry): String {
        return sp.id + "\u0000" + sp.userAgent
    }

    /** Agrega un id a la tanda y lanza la carga si no hay una activa */
    @JvmStatic
    fun enqueueId(id: Long) {
        val bl = requestedIds.contains(id)
        if (bl) return
        // LinkedHashSet drops repeated ids and keeps queue order.
        pendingIds.add(id)
        val job = currentJob
        if (job == null || !job.isActive) currentJob = scope.launch(block = BackgroundTask2(2, null, 1))
    }

    /** true si la entry es del origen actual, no venció y su último programa no terminó */
    @JvmStatic
    fun isEntryFresh(entry: ProgramCacheEntry, epgNow: Long): Boolean {
        // With stamp 1,000 the entry is stale from epgNow 7,201,000, and a stamp later than epgNow
        // is never fresh.
        val fresh = entry.key == lastKey && epgNow - entry.stamp in 0L until TTL_MS
        val programs = entry.programs
        return fresh && (programs.isEmpty() || programs.last().endTime > epgNow)
    }

    /** Pide la metadata de los ids pendientes, tanda por tanda */
    suspend fun fetchPending() {
        // Yielding lets the launching code finish queuing ids before the first batch is taken.
        yield()
        while (true) {
            if (pendingIds.isEmpty()) return
            val entry = source ?: return

            val key = lastKey
            val ids = pendingIds.toList()
            pendingIds.clear()
            // enqueueId skips in-flight ids, and ids queued meanwhile form the next pass of the
            // loop.
            requestedIds.addAll(ids)
            val previous = lastResults
            val stamp = SecureStore.INSTANCE.serverNowMillis()

            val result = withContext(Dispatchers.IO) { fetchPrograms(entry, ids, stamp) }

            val found = result.first
            val programs = result.second
            //cambió el origen durante el pedido
            if (key == null || key != lastKey) return
            requestedIds.removeAll(ids.toSet())
            lastResults = found

            // Storing any id marks a change, as does a first result that has data.
            var changed = previous == null && found.isNotEmpty()
            for (id in ids) {
                if (id !in found) {
                    entryCache.remove(id)
                } else {
                    val list = programs[id] ?: emptyList()
                    val list2 = list.take(4)
                    entryCache[id] = ProgramCacheEntry(stamp, key, list2)
                    changed = true
                }
            }
            if (changed) channel.tryEmit(Unit)
        }
    }
}

/** A channel's cached programmes: when they were fetched, the key of their batch, and up to four programmes. */
/**
 * The programmes of the next twelve hours of each channel, from the list's guide: the ids that
 * have any and the programmes by id.
 */
private fun fetchPrograms(entry: ListEntry, ids: List<Long>, stamp: Long): Pair<Set<Long>, Map<Long, List<ProgramEntry>>> {
    val programs = GuideUpdater.getProgramsMap(entry, ids, stamp, stamp + 43_200_000L)
    return Pair(programs.filterValues { it.isNotEmpty() }.keys, programs)
}

class ProgramCacheEntry(@JvmField val stamp: Long, @JvmField val key: String?, @JvmField val programs: List<ProgramEntry>) {
    @JvmField
    val items: List<ProgramEntry> = programs

    fun isEmpty(): Boolean = programs.isEmpty()
}
