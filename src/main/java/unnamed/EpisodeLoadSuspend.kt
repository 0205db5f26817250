/*
 * Works out which episode of a series to resume, then starts playback directly or falls back to
 * the detail screen. Episodes load on the IO dispatcher while a loading indicator runs as a child
 * coroutine, which is cancelled once loading returns. The watched check and saving episode links
 * happen only for a non-empty list. Season data goes into StreamCache's movieCache, its store
 * (storeEntry) and its lastSeriesEntry record, all keyed by source, type and item.
 */
package unnamed

import android.content.Intent
import android.os.SystemClock

import app.nucleo.ui.InicioActivity
import app.nucleo.ui.ReproductorActivity

import com.xenoplayer.tv.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.episodeLoadSuspend(activity: InicioActivity, account: Account, params: ContinueEntry) {
    val source = account
    val loading = launch { OpeningToastTask(activity, 1).run() }
    val season = withContext(Dispatchers.IO) { VodLoadTask(account, params, null).invokeSuspend(Unit) as EpisodeResult? }
    loading.cancel()
    val episodes = (season?.episodes ?: emptyList<Episode>()) as List<Episode>
    // An empty list skips the watched check, so SharedHelpers.indexOfMatching receives false for
    // strict. Otherwise SearchSuggestionsCoroutine kind 4 reads the series' watched ids and reports
    // whether most of them are missing from the episode list (SharedHelpers.isMajorityNotIn).
    val strict = if (episodes.isEmpty()) {
        false
    } else {
        withContext(Dispatchers.IO) { SearchSuggestionsCoroutine(activity, account, params, episodes, null, 4.toByte()).invokeSuspend(Unit) as Boolean }
    }
    if (episodes.isNotEmpty()) {
        activity.getReproductor().linkEpisodes(params.item.id, source.id, ArrayList(episodes))
    }
    val type = ContentType.SERIE
    if (season != null) {
        val sourceId = source.id
        val itemId = params.item.id
        val show = season.info
        val count = season.seasons.size
        val key = StreamCache.buildKey(sourceId, type, itemId)
        StreamCache.movieCache.put(key, MovieDetails(show, count))
        StreamCache.storeEntry(key, sourceId, type, itemId, show, count)
        StreamCache.lastSeriesEntry = kotlin.Triple(StreamCache.buildKey(sourceId, type, itemId), season, SystemClock.elapsedRealtime())
    }
    val item = params.item
    val episode = params.ref
    val index = SharedHelpers.indexOfMatching(episodes, params.episodeId, episode.season, episode.number, strict)
    // A finished episode moves playback on to the next one.
    val playIndex = if (index >= 0 && params.isCompleted()) index + 1 else index
    // getOrNull returns null when no index was found (-1) or the step runs past the end; for
    // example, finishing index 4 of a 5-episode list gives playIndex 5, so the detail screen opens
    // instead.
    val next = episodes.getOrNull(playIndex)
    if (next != null) {
        val episodeId = next.id
        // Play directly only when this account is the active session.
        if (AppState.currentAccount()?.id == source.id) {
            // The saved position applies only to the same episode; moving on to the next one
            // starts at 0.
            val position = if (playIndex == index) params.position else 0L
            val sourceId = source.id
            CacheState.cachedTime = item.id
            CacheState.cachedKey = TitleFormatter.clean(item.name)
            CacheState.cachedItems = episodes
            CacheState.cachedCount = playIndex
            activity.getReproductor().markOpened(sourceId, type, item.id)
            val streams = MathUtils.singletonList(MathUtils.getResolver(account).getEpisodeUrl(account, next))
            val label = CacheState.cachedKey + " " + TextUtil.getString(activity, R.string.fila_episodio, next.season, next.number)
            val key = "$sourceId:3:$episodeId"
            val episodeType = ContentType.EPISODIO
            val request = ActivityConfig(
                streams, false, label, key, next.id, episodeType, position, item.adult,
                PinStore.matchesItemRuleNow(item), next.runtime, null, null,
                MathUtils.getResolver(account).getHeaders(account, episodeType, episodeId), null, false, 27648
            )
            // If the queue rejects the request, neither the player nor the detail screen opens.
            if (!StreamPlayer.playChannel(request, false)) {
                return
            }
            // startActivities stacks the detail screen beneath the player, so leaving the player
            // lands on the detail screen.
            val arrayOf = arrayOf(SharedHelpers.buildDetailIntent(activity, item, false), Intent(activity, ReproductorActivity::class.java))
            activity.startActivities(arrayOf)
            return
        }
    }
    // Reached when there is no episode to play or this account is not the active session.
    SharedHelpers.openDetail(activity, item)
}
