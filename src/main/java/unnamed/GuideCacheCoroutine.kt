/*
 * Fills the activity's EPG cache for a batch of channels, then clears epgJob and refreshes rows,
 * info and visible guide data. Programs for the whole batch come from a single fetch on
 * Dispatchers.IO. Each channel then gets either built segments or a placeholder row.
 */
package unnamed

import app.nucleo.ui.GuiaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun warmGuideCache(channelIds: ArrayList<Long>, activity: GuiaActivity, favoriteIds: Set<Long>, providerId: String, range: HourRange, fromTime: Long, toTime: Long, source: ListEntry) {
    val map = withContext(Dispatchers.IO) {
        GuideUpdater.getProgramsMap(source, channelIds, fromTime, toTime)
    }
    for (id in channelIds) {
        val cache = activity.cacheEpg
        val key = id
        // Non-favorites get an unbounded placeholder row holding one program. It runs from one day
        // before range.start to 26 hours (93,600,000 ms) after range.end. Favorites get segments
        // over fromTime..toTime, built from an empty list when the map has no entry for the id.
        val row =
            if (!favoriteIds.contains(key)) GuideRow(
                    cuentaId = providerId,
                    inicio = Long.MIN_VALUE,
                    fin = Long.MAX_VALUE,
                    prefetched = false,
                    programs = MathUtils.singletonList(
                        ProgramStart(
                            range.start - 86400000L,
                            range.end + 93600000L,
                            null
                        )
                    )
                ) else GuideRow(
                cuentaId = providerId,
                inicio = fromTime,
                fin = toTime,
                prefetched = true,
                programs = ProgramText.buildSegments(
                    fromTime,
                    toTime,
                    map[id] ?: emptyList()
                )
            )
        cache.put(key, row)
    }
    // Every row is stored before epgJob is cleared and the refresh calls below read the cache.
    activity.epgJob = null
    activity.refrescarFilas()
    activity.actualizarInfo()
    activity.cargarEpgVisible()
}

/** warmGuideCache as a block to launch in the guide screen's scope. */
class GuideCacheCoroutine(
    val channelIds: ArrayList<Long>, val activity: GuiaActivity, val favoriteIds: Set<Long>, val providerId: String,
    val range: HourRange, val fromTime: Long, val toTime: Long, val source: ListEntry,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) =
        warmGuideCache(channelIds, activity, favoriteIds, providerId, range, fromTime, toTime, source)
}
