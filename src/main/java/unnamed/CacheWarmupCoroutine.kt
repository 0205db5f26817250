/*
 * Refreshes cached metadata for a list of movies and series, doing one fetch at a time. The first
 * item's key is published up front if it is already cached. Each missing or stale entry is then
 * fetched while the shared busy flag is held. A per-type rate limiter can end the whole pass
 * early.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay

suspend fun refreshMetadataCache(items: ArrayList<ContentItem>, accountId: String, source: MetadataSource) {
    // first() throws on an empty list, so callers must pass at least one item.
    val first = items.first()
    val firstKey = MetadataCache.cacheKey(accountId, first.type, first.id)
    MetadataCache.prepare(accountId, items)
    if (MetadataCache.entries[firstKey] != null) MetadataCache.updates.publish(firstKey)
    if (MetadataCache.isUnavailable(source.config.endpoint)) return
    val now = System.currentTimeMillis()
    for (item in items) {
        val type = item.type
        val key = MetadataCache.cacheKey(accountId, type, item.id)
        val entry = MetadataCache.entries[key]
        // Refresh missing entries, entries older than 14 days and series cached without items
        if ((entry == null || now - entry.updatedAt >= 1209600000L || type == ContentType.SERIE && entry.itemCount == 0)
            && (type == ContentType.PELICULA || type == ContentType.SERIE)
            && !ContentFilter.isExcluded(item) && !MetadataCache.isRefreshing(key)) {
            // Only one fetch at a time
            while (MetadataCache.busy) delay(60)
            val limiter = if (item.type == ContentType.SERIE) MetadataCache.seriesLimiter else MetadataCache.movieLimiter
            // When the limiter refuses, the first key is published again and the remaining items
            // are skipped for this pass, not retried.
            if (!limiter.tryAcquire(SystemClock.elapsedRealtime())) {
                MetadataCache.updates.publish(firstKey)
                return
            }
            MetadataCache.busy = true
            try {
                MetadataCache.fetch(source, item.type, item.id, item === first, true)
            } finally {
                // Clearing busy in finally releases other waiting loops even when fetch throws.
                MetadataCache.busy = false
            }
        }
    }
}
