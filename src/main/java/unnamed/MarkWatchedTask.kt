/*
 * Marks an episode of the detail screen as watched or not watched (or every episode up to it as
 * watched): the block DetalleActivity launches for marcarEpisodio.
 */
package unnamed

import app.nucleo.ui.DetalleActivity

class MarkWatchedTask(
    completion: Any?,
    private val episode: Episode,
    private val series: EpisodeResult,
    private val activity: DetalleActivity,
    private val listId: String,
    private val upToHere: Boolean,
    private val watched: Boolean,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        activity.marcarEpisodio(episode, series, listId, watched, upToHere)
    }
}
