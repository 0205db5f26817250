/*
 * Runs the VOD screens' suspend work: it resolves one source into a shared fetch owner, fades in a
 * detail image, marks a movie as watched and toggles a favorite. Blocking tasks run inside
 * withContext(Dispatchers.IO). Views, toasts and activity state are updated only after that call
 * returns to the caller's context.
 */
package unnamed

import android.widget.ImageView
import android.widget.Toast
import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.InicioActivity
import app.nucleo.ui.VodActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

suspend fun mergeVodSource(sources: Array<Source>, index: Int, counter: AtomicInteger, owner: FetchOwner) {
    try {
        sources[index].resolve(DelayedCollector(owner, index))
    } finally {
        // Because this runs in finally, every source counts down even when resolve throws. Only
        // the call that takes the counter to 0 closes the owner: with 3 sources the counter goes
        // 3, 2, 1, 0.
        if (counter.decrementAndGet() == 0) owner.close()
    }
}
suspend fun loadVodImage(url: String, index: Int, view: ImageView, activity: DetalleActivity) {
    val bitmap = TmdbImageLoader.loadBitmap(url, index, true, false)
    if (bitmap != null) {
        view.setImageBitmap(bitmap)
        // The fade-in runs only when firstLoad is false; otherwise the bitmap appears at full
        // alpha at once.
        if (!activity.firstLoad) {
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(250)
        }
    }
}
suspend fun markVodWatched(activity: InicioActivity, id: String, params: Params, index: Int) {
    withContext(Dispatchers.IO) {
        vodLoadTask(activity, id, params)
    }
    Toast.makeText(activity, R.string.pelicula_marcada_vista, Toast.LENGTH_SHORT).show()
    activity.valorPendiente = index
    activity.refrescarEstadoAvisos()
}
suspend fun toggleVodFavorite(item: ContentItem, activity: VodActivity, index: Int, accountId: String) {
    val favorite = withContext(Dispatchers.IO) { toggleFavoriteTask(activity, accountId, item) }
    item.favorite = favorite
    activity.adaptadorGrilla.actualizarItem(index)
    Toast.makeText(activity, if (favorite) R.string.vod_aviso_agregada_favoritos else R.string.vod_aviso_quitada_favoritos, Toast.LENGTH_SHORT).show()
    // A favorite removed while the favorites category is shown is handled by clearing
    // categoriaActual and reselecting that category. Focus near index is then restored in a new
    // coroutine. Every other case loads the pending item instead.
    if (activity.adaptadorCategorias.categoriaSeleccionada == "*favoritos" && !favorite) {
        activity.categoriaActual = null
        activity.seleccionarCategoria("*favoritos")
        activity.scope.launch { focusRestoreJob(activity, index) }
    } else activity.cargarItemPendiente()
}
