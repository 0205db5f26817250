/*
 * Reads an item of the detail screen from the catalogue on the IO dispatcher and applies it back
 * on the caller's context. Variant 0 (the item from the intent is already shown) only rebinds the
 * favourite button when the flag changed. Other variants show the item, and close the activity
 * when the catalogue no longer has it.
 */
package unnamed

import app.nucleo.ui.DetalleActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun detailSyncSuspend(activity: DetalleActivity, account: Account, id: Long, variant: Byte) {
    val tipo = activity.tipo ?: return
    val detail = withContext(Dispatchers.IO) { activity.repository.getItem(account.id, tipo, id) }
    when (variant) {
        0.toByte() -> {
            val item = activity.item
            if (detail != null && item != null && detail.favorite != item.favorite) {
                item.favorite = detail.favorite
                activity.actualizarFavorito()
            }
        }
        else -> {
            if (detail == null) {
                activity.finish()
            } else {
                activity.mostrarItem(detail)
            }
        }
    }
}
