/*
 * Refreshes cached metadata for a list of movies and series, doing one fetch at a time. The first
 * item's key is published up front if it is already cached. Each missing or stale entry is then
 * fetched while the shared busy flag is held. A per-type rate limiter can end the whole pass
 * early. CacheWarmupCoroutine is the block the VOD grid launches for its visible titles.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay

suspend fun refreshMetadataCache(items: ArrayList<StreamItem>, accountId: String, source: Account) {
    // first() throws on an empty list, so callers must pass at least one item.
    val first = items.first()
    val firstKey = StreamCache.buildKey(accountId, first.type, first.id)
    StreamCache.prefetchMissing(accountId, items)
    if (StreamCache.entryCache[firstKey] != null) StreamCache.requests.value = firstKey
    if (StreamCache.isBlocked(firstKey)) return
    val now = System.currentTimeMillis()
    for (item in items) {
        val type = item.type
        val key = StreamCache.buildKey(accountId, type, item.id)
        val entry = StreamCache.entryCache[key]
        // Refresh missing entries, entries older than 14 days and series cached without items
        if ((entry == null || now - entry.at >= 1209600000L || type == ContentType.SERIE && entry.temporadas == 0)
            && (type == ContentType.PELICULA || type == ContentType.SERIE)
            && !NoopClick.hasPin(item) && !StreamCache.pendingLoads.containsKey(key)) {
            // Only one fetch at a time
            while (StreamCache.loading) delay(60)
            val limiter = if (item.type == ContentType.SERIE) StreamCache.seriesLimiter else StreamCache.requestLimiter
            // When the limiter refuses, the first key is published again and the remaining items
            // are skipped for this pass, not retried.
            if (!limiter.tryAcquire(SystemClock.elapsedRealtime())) {
                StreamCache.requests.value = firstKey
                return
            }
            StreamCache.loading = true
            try {
                StreamCache.loadOnce(source, item.type, item.id, item === first, true)
            } finally {
                // Clearing busy in finally releases other waiting loops even when fetch throws.
                StreamCache.loading = false
            }
        }
    }
}

class CacheWarmupCoroutine(private val items: ArrayList<StreamItem>, private val listId: String, private val account: Account, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) = refreshMetadataCache(items, listId, account)
}
