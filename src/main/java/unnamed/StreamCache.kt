/*
 * Keeps per-account caches of movie details and short cards under keys built from account, type
 * code and item id joined by colons, and gates detail loading behind several checks. Focus changes
 * post a delayed runnable for movies and series. requestDetails skips keys already loading,
 * blocked, cached or recently loaded as series, and sends the rest through a rate limiter.
 * loadOnce shares one Deferred per key, so concurrent callers await the same fetch. prefetch fills
 * missing cards on the IO dispatcher, and coroutines launched here start on the main dispatcher.
 * The details come from the account's source (PanelSource.of): a failed fetch blocks its key for a
 * minute; the short cards are read from and written to the catalogue's ficha_corta table.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.LruCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object StreamCache {
    @JvmField val instance: StreamCache = this

    /** A search result card grows to 1.1 while focused and back to 1 when not (as crece_110 does). */
    @JvmStatic
    fun animarFoco(card: android.view.View, focused: Boolean) {
        val scale = if (focused) 1.1f else 1f
        card.animate().cancel()
        card.animate().scaleX(scale).scaleY(scale).setDuration(150L).start()
    }

    /** The catalogue the cards are kept in; App sets it. */
    @JvmField var catalog: CatalogDatabase? = null


    /**
     * Holds at most 30 detail entries, and LruCache evicts the least recently used beyond that. It
     * is read by getCachedMovie and by requestDetails for non-series items.
     */
    @JvmField val movieCache = LruCache<String, MovieDetails>(30)
    @JvmField val primaryCache = movieCache
    /**
     * Holds short cards for list items, up to 300. It is filled in bulk by prefetchMissing and one
     * at a time by storeEntry.
     */
    @JvmField val entryCache = LruCache<String, ShortCard>(300)
    @JvmField val secondaryCache = entryCache
    // Keys que el limitador rechazó, y las de detalles recién llegados.
    @JvmField val requests = MutableStateHolder(null)
    /**
     * Holds in-flight or finished loads by key. loadOnce reuses an entry, and requestDetails
     * treats any key present here as already handled.
     */
    val pendingLoads = HashMap<String, Deferred<Any?>>()
    /**
     * Holds the last series result with its key and the elapsedRealtime at which it was recorded.
     * getRecentSeries accepts it for two minutes.
     */
    @JvmField var lastSeriesEntry: kotlin.Triple<String, EpisodeResult, Long>? = null
    /** The same entry under the name the memory trims clear. */
    var lastEntry: kotlin.Triple<String, EpisodeResult, Long>?
        get() = lastSeriesEntry
        set(value) { lastSeriesEntry = value }

    // Request diferido antes de pedir info de un item.
    @JvmField var pendingRequest: StreamItem? = null
    /**
     * Holds an item that arrived while loading was true. Only the latest one is kept, and losing
     * focus on that item clears it.
     */
    var queuedRequest: StreamItem? = null
    /**
     * Holds elapsed-realtime deadlines per key. A missing key counts as zero, so it is not
     * blocked.
     */
    @JvmField val blockedUntil = HashMap<String, Long>()
    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs
     * launched code at once when the caller is already on the main thread.
     */
    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val delayedRunnable = ActionRunnable(15.toByte())
    /**
     * requestDetails checks this limiter with the current elapsedRealtime. When it refuses, the
     * key is passed to requests and nothing is loaded.
     */
    val requestLimiter = RateLimiter(20)
    val seriesLimiter = RateLimiter(40)
    val retryLimiter = RateLimiter(15)
    @JvmField var loadJob: Job? = null
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set when requestDetails launches a load. While it is true, new requests are parked in
     * queuedRequest instead of being launched.
     */
    @JvmField var loading = false
    /**
     * When null, storeEntry still updates the memory cache but skips persistence.
     */
    var repository: CatalogDatabase?
        get() = catalog
        set(value) { catalog = value }

    @JvmStatic
    fun prefetch(items: List<StreamItem>) {
        // The earlier prefetch is cancelled even when no account is active or the list is empty.
        // In those cases loadJob stays null, so a stale list stops being fetched.
        loadJob?.cancel()
        loadJob = null
        val current = AppState.currentAccount() ?: return
        if (items.isEmpty()) return
        loadJob = scope.launch {
            prefetchMissing(current.id, items)
        }
    }

    @JvmStatic
    fun getCachedMovie(string: String, contentType: ContentType, itemId: Long): MovieDetails? {
        return movieCache.get(buildKey(string, contentType, itemId))
    }

    /**
     * For example, account "a1", a type whose code is 2 and id 77 give "a1:2:77". Every cache, the
     * pending map and the block map use this format.
     */
    @JvmStatic
    fun buildKey(str: String, contentType: ContentType, itemId: Long): String {
        return "$str:${contentType.code}:$itemId"
    }

    @JvmStatic
    fun getCachedEntry(string: String, contentType: ContentType, itemId: Long): ShortCard? {
        return entryCache[buildKey(string, contentType, itemId)]
    }

    /**
     * A key is blocked only while its deadline is still ahead of elapsedRealtime. A deadline equal
     * to now no longer blocks.
     */
    @JvmStatic
    fun isBlocked(key: String): Boolean {
        return (blockedUntil[key] ?: 0L) > android.os.SystemClock.elapsedRealtime()
    }

    /**
     * Debounces detail requests. Gaining focus restarts a 400 ms timer for movies and series
     * without a pin. Losing focus cancels the timer only when it belongs to the same item.
     */
    @JvmStatic
    fun updateDelayedRequest(item: StreamItem?, focused: Boolean) {
        val runnable = delayedRunnable
        val handler = mainHandler
        when {
            !focused -> {
                // Items are compared by type and id, so a different StreamItem instance for the
                // same content still matches.
                if (sameRequest(item, pendingRequest)) {
                    handler.removeCallbacks(runnable)
                    pendingRequest = null
                }
                if (sameRequest(item, queuedRequest)) {
                    queuedRequest = null
                }
            }
            else -> {
                // Any earlier timer is dropped on every focus gain, even for items that will not
                // schedule a new one.
                handler.removeCallbacks(runnable)
                pendingRequest = null
                if (item != null) {
                    val type = item.type
                    if (type == ContentType.PELICULA || type == ContentType.SERIE) {
                        if (!NoopClick.hasPin(item)) {
                            pendingRequest = item
                            handler.postDelayed(runnable, 400L)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false when either side is null, so a null item never cancels anything.
     */
    fun sameRequest(first: StreamItem?, second: StreamItem?): Boolean {
        return first != null && second != null && first.type == second.type && first.id == second.id
    }

    /**
     * The first caller for a key creates an async job on the shared scope and stores it. Later
     * callers await that same Deferred and get its stored result while the entry stays in
     * pendingLoads.
     */
    suspend fun loadOnce(
        account: Account,
        contentType: ContentType,
        itemId: Long,
        keepScored: Boolean = true,
        keepExtras: Boolean = false
    ): Any? {
        val key = buildKey(account.id, contentType, itemId)
        var request = pendingLoads[key]
        if (request == null) {
            // The job runs on the shared scope, not the caller's, so cancelling one awaiting
            // caller does not cancel a fetch that others may share.
            val created = scope.async {
                fetchContent(key, account, contentType, itemId, keepScored, keepExtras)
            }
            pendingLoads[key] = created
            request = created
        }
        return request.await()
    }

    @JvmStatic
    fun requestDetails(item: StreamItem) {
        val account = AppState.currentAccount()
        if (account != null) {
            val profile = account.entry
            val itemType = item.type
            val itemId = item.id
            val key = buildKey(profile.id, itemType, itemId)
            // Series count as cached only through the two-minute lastSeriesEntry. Movies and other
            // types are checked in movieCache.
            if (!pendingLoads.containsKey(key) && !isBlocked(key) &&
                (if (item.type == ContentType.SERIE) getRecentSeries(itemId, profile.id) == null else movieCache.get(key) == null)
            ) {
                // Only one load runs from here at a time, and the newest waiting item overwrites
                // queuedRequest.
                if (loading) {
                    queuedRequest = item
                    return
                }
                // The limiter is reached only after every cache, pending and block check has
                // passed, so cache hits never use it.
                if (!requestLimiter.tryAcquire(SystemClock.elapsedRealtime())) {
                    requests.value = key
                    return
                }
                // The flag is set before launching, so a second call that arrives before the
                // coroutine starts is queued.
                loading = true
                scope.launch {
                    loadDetails(account, item)
                }
            }
        }
    }

    /**
     * Collects the items that have no card and fetches them in one call on the IO dispatcher.
     * Every returned card is then stored after control returns to the caller's context.
     */
    suspend fun prefetchMissing(account: String, items: List<StreamItem>) {
        val missing = mutableListOf<StreamItem>()
        items.forEach { item ->
            val key = buildKey(account, item.type, item.id)
            val entry = entryCache[key]
            when {
                entry != null -> Unit
                else -> missing.add(item)
            }
        }
        // When nothing is missing, there is no dispatcher switch at all.
        if (missing.isEmpty()) return
        val fetched = withContext(Dispatchers.IO) {
            fetchMissing(missing, account)
        }
        // Results come grouped by type and then by id. Ids absent from the result stay uncached
        // and are requested again on the next prefetch.
        fetched.forEach { (type, cards) ->
            cards.forEach { (itemId, value) ->
                val cacheKey = buildKey(account, type, itemId)
                entryCache.put(cacheKey, value)
            }
        }
    }

    /**
     * A result of another type, or null, becomes null through the safe cast.
     */
    suspend fun fetchMovie(account: Account, itemId: Long): MovieInfo? {
        val result = loadOnce(account, ContentType.PELICULA, itemId)
        return result as? MovieInfo
    }

    suspend fun fetchSeries(account: Account, itemId: Long): EpisodeResult? {
        val result = loadOnce(account, ContentType.SERIE, itemId)
        return result as? EpisodeResult
    }

    /**
     * Builds the card from the movie info, the match value and the wall-clock time, then caches it
     * under the given key. When a repository exists, a Statement for the card goes to that
     * database's executor.
     */
    fun storeEntry(key: String, account: String, contentType: ContentType, itemId: Long, motion: MovieInfo, match: Int) {
        val card = ShortCard(motion.year, motion.rating, motion.durationMinutes, motion.genre, motion.age, match, System.currentTimeMillis())
        entryCache.put(key, card)
        repository?.let { database: CatalogDatabase ->
            database.executor.execute(EpisodeLinkTask(database, account, contentType, itemId, card, 1.toByte()))
        }
    }

    /**
     * Only the single most recent series entry can match. If it was recorded at elapsedRealtime
     * 10_000, a call at 130_000 still returns it (difference 120_000), but a call at 130_001 does
     * not.
     */
    @JvmStatic
    fun getRecentSeries(itemId: Long, account: String): EpisodeResult? {
        val entry = lastSeriesEntry
        if (entry != null) {
            val key = entry.first
            val seriesDetails = entry.second
            val lastActivity = entry.third
            val matchKey = buildKey(account, ContentType.SERIE, itemId)
            val recent = (android.os.SystemClock.elapsedRealtime() - lastActivity) <= 120_000L
            if (key == matchKey && recent) {
                return seriesDetails
            }
        }
        return null
    }

    // false si hay 3 o más días marcados dentro de la ventana de 14 días y no hubo bloqueo reciente.
    fun isEligible(key: String): Boolean {
        // Returns false when tracking is not enabled for the key. Otherwise it returns true unless
        // the synchronized check finds the key frequent.
        if (PanelThrottle.state.contains(key)) {
            if (PanelThrottle.state.contains(key)) {
                val tracker = PanelThrottle.state
                // Locks the tracker so its caches and store are read together. Each cache is
                // filled from the store the first time a key is used.
                val frequent = synchronized(tracker) {
                    val now = (tracker.clock.invoke() as Number).toLong()
                    val blockedAt = (tracker.blockUntil.getOrPut(key) { tracker.storage.getLong("bloqueo|$key") ?: 0L } as Number).toLong()
                    // Days are counted only when there is no block or the block is at least 14
                    // days old (1_209_600_000 ms), and nextAllowedAt has passed.
                    if ((blockedAt <= 0L || now - blockedAt >= 1_209_600_000L) && tracker.getPauseUntil(key) <= now) {
                        // Gives whole days since the epoch, taken from the tracker clock in
                        // milliseconds.
                        val today = now / 86_400_000L
                        val firstDay = (tracker.daysSince.getOrPut(key) { tracker.storage.getLong("dias_desde|$key") ?: 0L } as Number).toLong()
                        val days = (tracker.dayBits.getOrPut(key) { tracker.storage.getLong("dias|$key") ?: 0L } as Number).toLong()
                        // A firstDay of zero, or one later than today, means no days are counted.
                        if (firstDay != 0L && today >= firstDay) {
                            val offset = today - firstDay
                            if (offset < 14L) {
                                // Only the low 14 - offset bits of days are counted. For example,
                                // offset 4 keeps bits 0 to 9 (mask 1023), so days equal to 0b10101
                                // has three set bits and the key counts as frequent.
                                return@synchronized java.lang.Long.bitCount(days and ((1L shl (14L - offset).toInt()) - 1L)) >= 3
                            }
                        }
                    }
                    false
                }
                if (frequent) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Asks the account's source for a movie's details or a series' episodes on the IO
     * dispatcher and keeps them: movies in movieCache, the series as lastSeriesEntry, both as a
     * short card, and names the key in requests (the screens show what came). A failure blocks the
     * key for a minute and lets a later request try again.
     */
    private suspend fun fetchContent(key: String, account: Account, contentType: ContentType, itemId: Long, keepScored: Boolean, keepExtras: Boolean): Any? {
        try {
            val result: Any? = withContext(Dispatchers.IO) {
                val source = PanelSource.of(account)
                if (contentType == ContentType.SERIE) source.getEpisodes(account, itemId, false) else source.getSubtitles(account, itemId, false)
            }
            when (result) {
                is EpisodeResult -> {
                    lastSeriesEntry = kotlin.Triple(key, result, SystemClock.elapsedRealtime())
                    movieCache.put(key, MovieDetails(result.info, result.seasons.size))
                    storeEntry(key, account.id, contentType, itemId, result.info, result.seasons.size)
                }
                is MovieInfo -> {
                    movieCache.put(key, MovieDetails(result))
                    storeEntry(key, account.id, contentType, itemId, result, 0)
                }
            }
            pendingLoads.remove(key)
            requests.value = key
            return result
        } catch (e: kotlinx.coroutines.CancellationException) {
            pendingLoads.remove(key)
            throw e
        } catch (e: Exception) {
            pendingLoads.remove(key)
            blockedUntil[key] = SystemClock.elapsedRealtime() + 60_000L
            return null
        }
    }

    /** Loads one item's details, then lets the item that waited meanwhile (if any) go. */
    private suspend fun loadDetails(account: Account, item: StreamItem) {
        try {
            loadOnce(account, item.type, item.id)
        } finally {
            loading = false
            val waiting = queuedRequest
            queuedRequest = null
            if (waiting != null) requestDetails(waiting)
        }
    }

    /** The stored short cards of items, by type and id. */
    private fun fetchMissing(items: List<StreamItem>, account: String): Map<ContentType, Map<Long, ShortCard>> {
        val db = catalog ?: return emptyMap()
        val out = HashMap<ContentType, HashMap<Long, ShortCard>>()
        for ((type, group) in items.groupBy { it.type }) {
            for (chunk in group.chunked(200)) {
                val marks = chunk.joinToString(",") { "?" }
                val args = arrayOf(account, type.code.toString()) + chunk.map { it.id.toString() }
                db.readableDatabase.rawQuery("SELECT id, anio, nota, minutos, generos, edad, temporadas, at FROM ficha_corta"
                        + " WHERE lista = ? AND tipo = ? AND id IN ($marks)", args).use { c ->
                    while (c.moveToNext()) {
                        out.getOrPut(type) { HashMap() }[c.getLong(0)] = ShortCard(c.getString(1) ?: "",
                            if (c.isNull(2)) null else c.getDouble(2), c.getInt(3), c.getString(4) ?: "", c.getString(5) ?: "",
                            c.getInt(6), c.getLong(7))
                    }
                }
            }
        }
        return out
    }
}
