/*
 * Runs the VOD screens' suspend work: it fades in a detail image and toggles a favorite. Blocking
 * tasks run inside withContext(Dispatchers.IO). Views, toasts and activity state are updated only
 * after that call returns to the caller's context. VodItemCoroutine is the favourite toggle as a
 * block to launch (a long press on a poster).
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.Toast
import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.VodActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun loadVodImage(url: String, index: Int, view: ImageView, activity: DetalleActivity) {
    val bitmap = TmdbImageLoader.loadBitmap(url, index, true, false) as Bitmap?
    if (bitmap != null) {
        view.setImageBitmap(bitmap)
        // The fade-in runs only when primeraCarga is false; otherwise the bitmap appears at full
        // alpha at once.
        if (!activity.primeraCarga) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(250)
        }
    }
}
suspend fun toggleVodFavorite(item: StreamItem, activity: VodActivity, index: Int, accountId: String) {
    val favorite = withContext(Dispatchers.IO) { activity.repository.toggleFavorite(item, accountId) }
    item.favorite = favorite
    activity.adaptadorGrilla.notifyItemChanged(index)
    Toast.makeText(activity, if (favorite) R.string.vod_aviso_agregada_favoritos else R.string.vod_aviso_quitada_favoritos, Toast.LENGTH_SHORT).show()
    // A favorite removed while the favorites category is shown is handled by clearing
    // categoriaActual and reselecting that category. Focus near index is then restored in a new
    // coroutine. Every other case loads the pending item instead.
    if (activity.adaptadorCategorias.selectedId == "*favoritos" && !favorite) {
        activity.categoriaActual = null
        activity.seleccionarCategoria("*favoritos")
        activity.scope.launch { FocusRestoreJob(activity, index, 0).invoke() }
    } else activity.cargarItemPendiente()
}

class VodItemCoroutine(val item: StreamItem, val activity: VodActivity, val index: Int, val accountId: String) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) = toggleVodFavorite(item, activity, index, accountId)
}
