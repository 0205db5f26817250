/*
 * Fetches an item's detail on the IO dispatcher and applies it back on the caller's context.
 * Variant 0 reloads the detail and rebinds the favorite button only when the flag changed. Other
 * variants load the detail and bind it, and close the activity when none comes back.
 */
package unnamed

import app.nucleo.ui.DetalleActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun detailSyncSuspend(activity: DetalleActivity, source: SourceContract, id: Long, variant: Byte) {
    when (variant) {
        0.toByte() -> {
            val detail = withContext(Dispatchers.IO) { reloadDetail(activity, source, id) }
            if (detail != null) {
                val newFav = detail.favorite
                val item = activity.item
                if (newFav != item.favorite) {
                    item.favorite = newFav
                    activity.bindFavoriteButton()
                }
            }
        }
        else -> {
            val detail = withContext(Dispatchers.IO) { loadDetail(activity, source, id) }
            if (detail == null) {
                activity.finish()
            } else {
                activity.bindItem(detail)
            }
        }
    }
}
