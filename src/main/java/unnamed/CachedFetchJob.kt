/*
 * Fetches details for one key on the IO dispatcher and updates the shared DetalleCache maps. The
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
    private val type: TipoContenido,
    private val cacheTimeMs: Long,
    private val forceRefresh: Boolean,
    private val retry: Boolean
) {
    suspend operator fun invoke(): Any? {
        val result = withContext(Dispatchers.IO) {
            DetailsLoadCoroutine(type, request, cacheTimeMs, retry, 1).invoke()
        }
        DetalleCache.enCurso.remove(key)
        when (result) {
            is MovieInfo -> {
                // Movies are stored with an episode count of 0.
                DetalleCache.detalles.put(key, DetalleEntrada(result, 0))
                DetalleCache.storeEntry(key, request.provider.id, type, cacheTimeMs, result, 0)
            }
            is EpisodeResult -> {
                val mainInfo = result.info
                val episodes = result.episodes
                // Series with seasons store their episode count, e.g. 10 episodes gives
                // DetalleEntrada(info, 10).
                if (!result.seasons.isEmpty()) {
                    val size = episodes.size
                    DetalleCache.detalles.put(key, DetalleEntrada(mainInfo, size))
                    val len2 = episodes.size
                    DetalleCache.storeEntry(key, request.provider.id, type, cacheTimeMs, mainInfo, len2)
                    val actual = DetalleCache.actual
                    // Current only when DetalleCache.actual has the same type instance and an id
                    // equal to cacheTimeMs.
                    val isCurrent = actual != null && actual.tipo === type && actual.id == cacheTimeMs

                    if (forceRefresh || isCurrent) {
                        val now = SystemClock.elapsedRealtime()
                        // Timestamp uses elapsedRealtime, so it is unaffected by wall-clock
                        // changes.
                        DetalleCache.ultimoResultado = Triple<String, Any, Long>(key, result, now)
                    }
                } else {
                    // A result without seasons is cached only if some field has content: non-blank
                    // text, a year or a non-null rating.
                    if (!MovieTitleUtils.isBlank(mainInfo.title) || !MovieTitleUtils.isBlank(mainInfo.poster)
                        || !MovieTitleUtils.isBlank(mainInfo.plot) || mainInfo.year.isNotEmpty()
                        || mainInfo.rating != null || !MovieTitleUtils.isBlank(mainInfo.trailer)
                    ) {
                        DetalleCache.detalles.put(key, DetalleEntrada(mainInfo, 0))
                        DetalleCache.resumenes.put(
                            key,
                            RequestUtils(
                                mainInfo.plot,
                                mainInfo.rating,
                                mainInfo.year,
                                mainInfo.poster,
                                mainInfo.trailer,
                                0,
                                System.currentTimeMillis()
                            )
                        )
                    }
                }
            }
        }
        // Failed or empty results block further requests for this key for 45 seconds
        if ((DetalleCache.detalles[key] == null) || ((result is EpisodeResult) && result.seasons.isEmpty())) {
            val now = SystemClock.elapsedRealtime()
            val blockCache = DetalleCache.bloqueados
            // Expired blocks are pruned before adding; at now = 1000 the key is blocked until
            // 46000.
            val it = blockCache.values.iterator()
            while (it.hasNext()) {
                if (it.next() <= now) it.remove()
            }
            blockCache[key] = now + 45000L
        } else {
            DetalleCache.bloqueados.remove(key)
        }
        DetalleCache.cambios.notificar(key)
        return result
    }
}
