/*
 * The job EpisodeHelper launches when a movie or series ends with no next episode: the titles of
 * the same category in the list (at most 12, the item itself left out) become the end screen's
 * similar titles, unless the screen moved to another item meanwhile.
 */
package unnamed

import app.nucleo.ui.ReproductorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PosterLoadJob(
    val activity: ReproductorActivity,
    val config: ActivityConfig,
    val listId: String,
    val type: ContentType,
    val id: Long,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val similar = withContext(Dispatchers.IO) {
            val db = activity.getGestor()
            val category = db.getItem(listId, type, id)?.category
            if (category == null) emptyList()
            else CatalogDatabase.query(db, listId, type, category, 13, null, null, 0).filter { it.id != id }.take(12)
        }
        val state = activity.gestorCartel
        if (state.channelKey == config.key) state.similar = similar
    }
}
