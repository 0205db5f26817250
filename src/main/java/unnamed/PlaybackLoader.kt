/*
 * Player-side loaders with two jobs. loadChannels waits an optional delay, fetches a category's
 * list on IO, honours the limiter's wait and then publishes the list under the category id.
 * loadPlayback fetches episodes and seasons for a series entry, locates the current episode and
 * starts playback if nothing is pending.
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
        // item must be a Categoria; other types throw ClassCastException.
        val categoria = item as CategoryItem
        val limitador = activity.limitador
        val channelDelay = delayMs

        if (channelDelay > 0) delay(channelDelay)
        val episodes = withContext(Dispatchers.IO) {
            VodLoadTask(activity, source, categoria, null, 8).invokeSuspend(Unit)
        } as List<*>

        // The limiter wait comes after the fetch, so it delays publishing rather than the request.
        val backoffWait = limitador.espera()
        if (backoffWait > 0) delay(backoffWait)

        activity.updateChannelList(categoria.id, episodes)
        limitador.registrar(categoria.id, true)
    }


    suspend fun loadPlayback(entry: Any, channels: List<*>) {
        val seriesItem = entry as ListEntry
        // With nothing current, -1 makes indexOfFirst return -1 unless an episode has id -1.
        val currentSeriesId = activity.contenido?.id ?: -1L

        val chunk = withContext(Dispatchers.IO) {
            EpisodeListTask(seriesItem, activity, source, channels).invoke()
        }
        activity.temporadas = chunk.second
        activity.episodios = chunk.first
        ReproductorUtils.registrarEpisodios(activity, source, activity.episodios)
        activity.indiceEpisodio = activity.episodios.indexOfFirst { it.id == currentSeriesId }
        activity.selector.seleccionar(currentSeriesId)
        // getOrNull turns the -1 index into null, which triggers the ChannelSwitchTask fallback.
        var episode = activity.episodios.getOrNull(activity.indiceEpisodio)
        if (episode == null) {
            episode = withContext(Dispatchers.IO) {
                ChannelSwitchTask(2, currentSeriesId, activity, seriesItem).invoke()
            }
        }

        // Playback starts only when there is no pending item.
        if (episode != null && activity.pendiente == null) {
            ReproductorUtils.reproducir(activity, episode, 6)
        }
    }
}
