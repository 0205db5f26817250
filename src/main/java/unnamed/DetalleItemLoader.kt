/*
 * Loads detail data on IO and assigns it to the activity: first the favourite flag, then the
 * button is rebound, and separately the list category for key and item.
 */
package unnamed

import app.nucleo.ui.DetalleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetalleItemLoader(private val activity: DetalleActivity, private val key: String, private var item: StreamItem? = null) {

    suspend fun loadFavorite() {
        val target = activity.item
        target.favorite = withContext(Dispatchers.IO) { activity.repository.getItem(key, activity.tipo, target.id)?.favorite ?: false }
        activity.actualizarFavorito()
    }

    suspend fun loadCategory() {
        activity.categoria = withContext(Dispatchers.IO) { activity.repository.getCategoryNameCached(key, item?.category) }
    }
}
