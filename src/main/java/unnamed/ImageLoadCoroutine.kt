/*
 * Two image helpers: one loads a backdrop and shows it only when a bitmap arrives, the other
 * fetches on Default.
 */
package unnamed

import android.widget.ImageView
import app.nucleo.ui.DetalleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Carga el backdrop y lo muestra si se pudo obtener. */
internal suspend fun DetalleActivity.loadBackdrop(url: String, targetW: Int) {
    val bitmap = TmdbImageLoader.loadBitmap(url, targetW, true, true) ?: return
    mostrarFondo(bitmap)
}

/** Obtiene la imagen en [Dispatchers.Default] y la pone en la vista. */
internal suspend fun ImageView.loadImageInto(url: String, targetW: Int) {
    val bitmap = withContext(Dispatchers.Default) { TmdbImageLoader.loadBitmap(url, targetW, false, false) }
    // This runs back on the caller's context after withContext returns.
    setImageBitmap(bitmap)
}
