/*
 * Caches detail lists for a stream item in two LRU caches keyed by "listId:itemId", each entry
 * carrying its save time, TTL and a signature. Lookups return an empty list for items restricted
 * right now. Otherwise they accept an entry only if its signature matches, its age is within the
 * TTL and its first slot has not ended. On a miss, fetchAndCache loads the data off the main
 * thread and writes the long cache. When asked, it also writes the short cache, and every cache
 * access is synchronized on the cache object itself. The lists are a channel's programmes from
 * now on, read from the list's guide.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContentCache {
    @JvmField val instance: ContentCache = this

    /**
     * Holds the full fetched list (FetchResult.source), written only when fetchAndCache runs with
     * store set.
     */
    @JvmField val SHORT_CACHE: LruCache2<String, CachedValue<List<Any?>>> = LruCache2(8, 0.75f, true)
    @JvmField val secondaryMap = SHORT_CACHE
    /**
     * Holds the list trimmed to at most six items (FetchResult.items).
     */
    @JvmField val LONG_CACHE: LruCache2<String, CachedValue<List<Any?>>> = LruCache2(64, 0.75f, true)
    @JvmField val primaryMap = LONG_CACHE

    fun getLongCached(playback: Account, item: StreamItem, list: List<Any?>?): List<Any?>? {
        if (PinStore.isRestrictedItemNow(item)) {
            return emptyList()
        }
        val nowMillis = SecureStore.INSTANCE.serverNowMillis()
        val cached = synchronized(LONG_CACHE) { LONG_CACHE.get(playback.entry.listId + ":" + item.id) }
        if (cached == null || !isCacheEntryValid(cached, nowMillis, buildCacheKey(playback))) {
            return null
        }
        return DetailUtils.firstNonEmpty(cached.items, list)
    }

    /**
     * Any bump of the guide refresh count, the choice-change counter or the entry revision changes
     * this string, for example "3:1:42" becoming "4:1:42", which makes every entry saved under the
     * old string invalid.
     */
    fun buildCacheKey(playback: Account): String {
        val guideRefreshes = GuideUpdater.refreshCountView.value
        val choiceChanges = ChoicePrefs.changeNotifier.value
        val revision = playback.entry.hashCode()
        return "$guideRefreshes:$choiceChanges:$revision"
    }

    fun getShortCached(playback: Account, item: StreamItem, list: List<Any?>?): List<Any?>? {
        if (PinStore.isRestrictedItemNow(item)) {
            return emptyList()
        }
        val key = playback.entry.listId + ":" + item.id
        val nowMillis = SecureStore.INSTANCE.serverNowMillis()
        val signature = buildCacheKey(playback)
        val cached = synchronized(SHORT_CACHE) { SHORT_CACHE.get(key) }
        if (cached == null) {
            return null
        }
        if (!isCacheEntryValid(cached, nowMillis, signature)) {
            return null
        }
        return DetailUtils.firstNonEmpty(cached.items, list)
    }

    fun isCacheEntryValid(cached: CachedValue<List<Any?>>, nowMillis: Long, signature: String): Boolean {
        if (cached.signature != signature) {
            return false
        }
        val ttl = cached.ttl
        val age = nowMillis - cached.savedAt
        // Age must lie in [0, ttl): with savedAt 1000 and ttl 600000, a lookup at 601000 gives age
        // 600000 and fails, and a clock that moved backwards gives a negative age that also fails.
        if (!(0L <= age && age < ttl)) {
            return false
        }

        // A cached entry also expires once its first slot has ended
        val end = (cached.items.firstOrNull() as ProgramEntry?)?.endTime
        if ((end ?: Long.MAX_VALUE) <= nowMillis) {
            return false
        }
        return true
    }

    suspend fun loadWithCache(playback: Account, item: StreamItem, list: List<Any?>?): List<Any?>? {
        if (PinStore.isRestrictedItemNow(item)) {
            return emptyList()
        }
        val cachedList = getLongCached(playback, item, list)
        if (cachedList != null) {
            return cachedList
        }
        // Passes false, so only the long cache is written and the trimmed items are returned.
        val result = fetchAndCache(playback, item, list, false)
        return result.items
    }

    suspend fun loadWithShortCache(playback: Account, item: StreamItem, list: List<Any?>?): List<Any?>? {
        if (PinStore.isRestrictedItemNow(item)) {
            return emptyList()
        }
        val cached = getShortCached(playback, item, list)
        if (cached != null) {
            return cached
        }
        val result = fetchAndCache(playback, item, list, true)
        // Unlike loadWithCache, this returns the untrimmed source list.
        return DetailUtils.firstNonEmpty(result.source, list)
    }

    /**
     * With ten loaded items the result is the first six, a TTL of 600000 and all ten as source. A
     * fallback source gets TTL 0, so it is never cached. An empty loader result is cached with the
     * full TTL, while a null one gets TTL 0.
     */
    suspend fun fetchAndStore(source: List<Any?>?, loader: suspend () -> List<Any?>?): FetchResult {
        val result = loader()
        if (result != null && result.isNotEmpty()) {
            return FetchResult(result.take(6), 600000L, result)
        }
        if (source != null && source.isNotEmpty()) {
            return FetchResult(source, 0L, source)
        }
        val items = result ?: emptyList()
        return FetchResult(items.take(6), if (result != null) 600000L else 0L, items)
    }

    suspend fun fetchAndCache(playback: Account, item: StreamItem, list: List<Any?>?, store: Boolean): FetchResult {
        // Taken before the fetch, so the entry's age counts from the start of the request.
        val startedAt = SecureStore.INSTANCE.serverNowMillis()
        // Computed before loading, so a counter that changes during the fetch makes this entry
        // fail its next signature check.
        val signature = buildCacheKey(playback)
        val fetched = withContext(Dispatchers.IO) { loadDetails(playback, item, startedAt) }
        val result: FetchResult
        if (fetched != null && fetched.isNotEmpty()) {
            result = FetchResult(fetched.take(6), 600000L, fetched)
        } else {
            val loader: suspend () -> List<Any?>? = {
                null
            }
            result = fetchAndStore(list, loader)
        }

        val ttl = result.ttl
        // A TTL of 0 means nothing is written to either cache.
        if (ttl > 0L) {
            val cached = CachedValue(startedAt, ttl, result.items, signature)
            synchronized(LONG_CACHE) { LONG_CACHE.put(playback.entry.listId + ":" + item.id, cached) }
            if (store) {
                val key = playback.entry.listId + ":" + item.id
                if (result.ttl > 0L) {
                    val fullEntry = CachedValue(startedAt, result.ttl, result.source, signature)
                    synchronized(SHORT_CACHE) { SHORT_CACHE.put(key, fullEntry) }
                    return result
                }
            }
        }
        return result
    }

    /** The channel's programmes from now to a day ahead, from the list's guide (null with none). */
    private fun loadDetails(playback: Account, item: StreamItem, now: Long): List<Any?>? =
        GuideUpdater.getPrograms(playback.entry, item.id, now, now + 86_400_000L)
}

/** A cached programme list: when it was read, how long it holds, the programmes and the key of the settings it was read under. */
class CachedValue<T>(@JvmField val savedAt: Long, @JvmField val ttl: Long, @JvmField val items: T, @JvmField val signature: String)

/** A fetched programme list: the first ones kept, how long they hold, and the whole list. */
class FetchResult(@JvmField val items: List<Any?>, @JvmField val ttl: Long, @JvmField val source: List<Any?>)
