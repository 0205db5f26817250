/*
 * Runs ActionContinuation on the IO dispatcher with the watched flag, then shows a toast and
 * refreshes the screen.
 */
package unnamed

import android.widget.Toast
import app.nucleo.ui.VodActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkWatchedTask(
    private val activity: VodActivity,
    private val watched: Boolean,
    private val position: Int,
    private val id: String,
    private val item: ContentItem,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { ActionContinuation(activity, id, item, watched).run() }
        Toast.makeText(activity, if (watched) R.string.pelicula_marcada_vista else R.string.pelicula_marcada_no_vista, Toast.LENGTH_SHORT).show()
        // In "*seguir" it reselects that category with categoriaActual cleared and launches
        // FocusRestoreJob without awaiting it; otherwise it loads the pending item.
        if (activity.adaptadorCategorias.claveActual == "*seguir") {
            activity.categoriaActual = null; activity.seleccionarCategoria("*seguir"); activity.scope.launch { FocusRestoreJob(activity, position).run() } }
        else activity.cargarItemPendiente()
    }
}
