/*
 * Fetches details for one key on the IO dispatcher and updates the shared StreamCache maps. The
 * in-flight mark is cleared for every result, including null. What is stored depends on the result
 * type. A 45-second block on the key is then set or lifted. Listeners are notified in every case,
 * success or failure.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CachedFetchJob(
    private val key: String,
    private val request: Account,
    private val type: ContentType,
    private val cacheTimeMs: Long,
    private val forceRefresh: Boolean,
    private val retry: Boolean
) {
    suspend operator fun invoke(): Any? {
        val result = withContext(Dispatchers.IO) {
            loadContentDetails(type, request, cacheTimeMs, retry)
        }
        StreamCache.pendingLoads.remove(key)
        when (result) {
            is MovieInfo -> {
                // Movies are stored with an episode count of 0.
                StreamCache.movieCache.put(key, MovieDetails(result, 0))
                StreamCache.storeEntry(key, request.id, type, cacheTimeMs, result, 0)
            }
            is EpisodeResult -> {
                val mainInfo = result.info
                val episodes = result.episodes
                // Series with seasons store their episode count, e.g. 10 episodes gives
                // MovieDetails(info, 10).
                if (!result.seasons.isEmpty()) {
                    val size = episodes.size
                    StreamCache.movieCache.put(key, MovieDetails(mainInfo, size))
                    val len2 = episodes.size
                    StreamCache.storeEntry(key, request.id, type, cacheTimeMs, mainInfo, len2)
                    val actual = StreamCache.pendingRequest
                    // Current only when StreamCache.pendingRequest has the same type instance and an id
                    // equal to cacheTimeMs.
                    val isCurrent = actual != null && actual.type === type && actual.id == cacheTimeMs

                    if (forceRefresh || isCurrent) {
                        val now = SystemClock.elapsedRealtime()
                        // Timestamp uses elapsedRealtime, so it is unaffected by wall-clock
                        // changes.
                        StreamCache.lastSeriesEntry = Triple<String, EpisodeResult, Long>(key, result, now)
                    }
                } else {
                    // A result without seasons is cached only if some field has content: non-blank
                    // text, a year or a non-null rating.
                    if (!StringUtils.isBlank(mainInfo.title) || !StringUtils.isBlank(mainInfo.poster)
                        || !StringUtils.isBlank(mainInfo.plot) || mainInfo.year.isNotEmpty()
                        || mainInfo.rating != null || !StringUtils.isBlank(mainInfo.trailer)
                    ) {
                        StreamCache.movieCache.put(key, MovieDetails(mainInfo, 0))
                        StreamCache.entryCache.put(
                            key,
                            ShortCard(
                                mainInfo.year,
                                mainInfo.rating,
                                mainInfo.durationMinutes,
                                mainInfo.genre,
                                mainInfo.age,
                                0,
                                System.currentTimeMillis()
                            )
                        )
                    }
                }
            }
        }
        // Failed or empty results block further requests for this key for 45 seconds
        if ((StreamCache.movieCache[key] == null) || ((result is EpisodeResult) && result.seasons.isEmpty())) {
            val now = SystemClock.elapsedRealtime()
            val blockCache = StreamCache.blockedUntil
            // Expired blocks are pruned before adding; at now = 1000 the key is blocked until
            // 46000.
            val it = blockCache.values.iterator()
            while (it.hasNext()) {
                if (it.next() <= now) it.remove()
            }
            blockCache[key] = now + 45000L
        } else {
            StreamCache.blockedUntil.remove(key)
        }
        StreamCache.requests.value = key
        return result
    }
}
