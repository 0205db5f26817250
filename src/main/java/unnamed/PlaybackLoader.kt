/*
 * Player-side loaders with two jobs. loadChannels waits an optional delay, fetches a category's
 * list on IO, honours the limiter's wait and then publishes the list under the category id.
 * loadPlayback shows the channels of the screen's category in a list (those it is given, else
 * fetched), locates the playing one and starts playback if nothing is pending.
 */
package unnamed

import app.nucleo.ui.ReproductorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PlaybackLoader(
    private val activity: ReproductorActivity,
    private val item: kotlin.Any,
    private val delayMs: kotlin.Long,
    private val source: kotlin.String
) {

    suspend fun loadChannels() {
        // item must be a CategoryItem; other types throw ClassCastException.
        val categoria = item as CategoryItem
        val limitador = activity.limitador
        val channelDelay = delayMs

        if (channelDelay > 0) delay(channelDelay)
        val episodes = withContext(Dispatchers.IO) {
            VodLoadTask(activity, source, categoria, null, 8).invokeSuspend(Unit)
        } as List<*>

        // The limiter wait comes after the fetch, so it delays publishing rather than the request.
        val backoffWait = limitador.remainingBackoffMs()
        if (backoffWait > 0) delay(backoffWait)

        activity.updateChannelList(categoria.id, episodes)
        limitador.reset()
    }


    suspend fun loadPlayback(entry: Any, channels: List<*>?) {
        val seriesItem = entry as ListEntry
        // With nothing current, -1 matches no channel unless one has id -1.
        val currentSeriesId = activity.contenido?.id ?: -1L

        // Like onCreate, a screen opened without a category keeps no channel list. The channels
        // given are shown as they are; without them the category's channels are read.
        val categoria = activity.catalogQuery
        if (categoria != null) {
            val chunk = (channels ?: withContext(Dispatchers.IO) {
                CatalogDatabase.query(activity.getGestor(), source, ContentType.VIVO, categoria, 0, null, null, 56)
            }) as List<StreamItem>
            // ponerCanales keeps them as lista, sets indice to the playing one and marks it in the panel.
            activity.ponerCanales(categoria, chunk, currentSeriesId)
        }
        // getOrNull turns the -1 index into null, which triggers the read by id (VodLoadTask kind
        // 10: the playing item's id in the list); with nothing playing there is none to read.
        var episode = activity.lista.getOrNull(activity.indice)
        if (episode == null) {
            episode = activity.contenido?.let { current ->
                withContext(Dispatchers.IO) {
                    VodLoadTask(activity, seriesItem.id, current, null, 10).invokeSuspend(Unit)
                } as StreamItem?
            }
        }

        // Playback starts only when there is no pending item.
        if (episode != null && activity.canalPendiente == null) {
            activity.onChannelSelected(episode)
        }
    }
}
