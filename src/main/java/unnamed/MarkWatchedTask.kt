/*
 * Marks an episode of the detail screen as watched or not watched (or every episode up to it as
 * watched) on the IO dispatcher, then shows a toast and reads the series' progress again.
 */
package unnamed

import android.widget.Toast
import app.nucleo.ui.DetalleActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
        val seriesId = activity.item?.id ?: 0L
        withContext(Dispatchers.IO) {
            val db = activity.repository
            @Suppress("UNCHECKED_CAST")
            val episodes = series.episodes as List<Episode>
            // Up to here marks this one and every earlier episode of the series list.
            val marked = if (upToHere) episodes.subList(0, episodes.indexOf(episode).coerceAtLeast(0) + 1) else listOf(episode)
            for (it in marked) {
                if (watched) db.storeProgress(listId, ContentType.EPISODIO, it.id, 1L, 1L, seriesId, it.season, it.number)
                else db.storeProgress(listId, ContentType.EPISODIO, it.id, 0L, 0L, seriesId, it.season, it.number)
            }
        }
        val msg = when {
            !watched -> R.string.episodio_marcado_no_visto
            upToHere -> R.string.episodios_marcados_vistos
            else -> R.string.episodio_marcado_visto
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        DetalleActivity.sincronizarProgreso(activity, null, null, 7)
    }
}
