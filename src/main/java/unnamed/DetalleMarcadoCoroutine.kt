/*
 * Marks episodes and refreshes category lists after a change, running the slow work on
 * Dispatchers.IO and the UI updates back on the calling context. Both category functions follow
 * the same steps. They keep the old items, reload, rebind and compute where the cursor goes. Then
 * they store the current selection's position and either reselect, reload a special category or
 * refresh the header. Finally, they scroll if asked.
 */
package unnamed

import android.widget.Toast
import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.VivoActivity
import app.nucleo.ui.VodActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Marca (o desmarca) el episodio en segundo plano, avisa con un toast y recarga el detalle.
 */
internal suspend fun DetalleActivity.marcarEpisodio(
        ep: Episode, res: EpisodeResult, nombre: String,
        conFiltro: Boolean, conDesplazamiento: Boolean
    ) {
        // El trabajo pesado va fuera del hilo principal; la UI vuelve al main.
        withContext(Dispatchers.IO) {
            syncEpisodio(ep, res, this@marcarEpisodio, nombre, conDesplazamiento, conFiltro)
        }
        // Checked in order, so conFiltro false wins: with false and true the "not watched" message
        // still shows.
        val msg = when {
            !conFiltro -> R.string.episodio_marcado_no_visto
            conDesplazamiento -> R.string.episodios_marcados_vistos
            else -> R.string.episodio_marcado_visto
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        // Sources reload only after the background sync has returned.
        loadSerieSources()
}
/**
 * Recarga las categorías en segundo plano y recoloca la lista y la selección respecto a [cat].
 */
internal suspend fun VivoActivity.marcarCategoriaVivo(
        cat: CategoryItem, conFiltro: Boolean, conDesplazamiento: Boolean,
        resend: PlaybackResult
    ) {
        // cat.first is the id compared with selectedId and with each item's first.
        val idx = cat.first
        // Snapshot taken before setItems so findCategoryIndex can compare the old and new lists.
        val anteriores = categoriesAdapter.items
        // La carga va fuera del hilo principal; el rebind vuelve a main.
        val items = withContext(Dispatchers.IO) { cargarCategorias(resend) }
        categoriesAdapter.setItems(items)
        val selActual = (categoriesAdapter.selectedId)
        // Without a filter, a category missing from the new list gives -1, clamped to 0, the first
        // row.
        val nextIdx2 = if (!conFiltro) {
            // Posición de la propia categoría en la lista nueva.
            items.indexOfFirst { it.first == idx }.coerceAtLeast(0)
        } else {
            // Posición calculada a partir de la lista anterior.
            MathUtils.findCategoryIndex(anteriores, idx, items)
        }
        // Position of the current selection in the new list, or 0 if it is gone.
        cats.recordada =
            items.indexOfFirst { it.first == selActual }.coerceAtLeast(0)
        when {
            // Estábamos sobre ella: mover el cursor y cargarla.
            conFiltro && selActual == idx -> {
                // Selects whichever category now sits at nextIdx2, which need not be cat.
                cats.jumpToPosition(nextIdx2); selectCategory(items[nextIdx2].first)
            }
            // Sobre *todos: se vuelve a cargar sin mover el cursor.
            conFiltro && selActual == "*todos" -> {
                selectedCategory = null; selectCategory(selActual)
            }
            else -> updateCategoryHeader()
        }
        // Scrolls to nextIdx2 even in branches that left the cursor where it was.
        if (conDesplazamiento) cats.scrollAndFocusPosition(nextIdx2)
}
/**
 * Recarga las categorías VOD en segundo plano y recoloca la lista y la selección respecto a
 * [cat]. Si no queda ninguna, lo indica.
 */
internal suspend fun VodActivity.marcarCategoriaVod(
        cat: CategoryItem, conFiltro: Boolean, conDesplazamiento: Boolean,
        resend: PlaybackResult
    ) {
        val idx = cat.first
        val anteriores = adaptadorCategorias.items
        // La carga va fuera del hilo principal; el rebind vuelve a main.
        val items = withContext(Dispatchers.IO) { cargarCategoriasVod(resend) }
        adaptadorCategorias.setItems(items)
        // An empty result shows the all-hidden state and stops before any index lookup or
        // selection.
        if (items.isEmpty()) { mostrarTodasOcultas(); return }
        val selActual = (adaptadorCategorias.selectedId)
        val nextIdx2 = if (!conFiltro) {
            // Posición de la propia categoría en la lista nueva.
            items.indexOfFirst { it.first == idx }.coerceAtLeast(0)
        } else {
            // Posición calculada a partir de la lista anterior.
            MathUtils.findCategoryIndex(anteriores, idx, items)
        }
        cats.recordada =
            items.indexOfFirst { it.first == selActual }.coerceAtLeast(0)
        when {
            // Estábamos sobre ella: mover el cursor y cargarla.
            conFiltro && selActual == idx -> {
                // Selects whichever category now sits at nextIdx2, which need not be cat.
                cats.jumpToPosition(nextIdx2); seleccionarCategoria(items[nextIdx2].first)
            }
            // Sobre *nuevos o *todas: se vuelven a cargar sin mover el cursor.
            conFiltro && (selActual == "*nuevos"
                || selActual == "*todas") -> {
                // Same as the live version, but with two special ids instead of one.
                categoriaActual = null; seleccionarCategoria(selActual)
            }
            else -> actualizarCategoriaActual()
        }
        if (conDesplazamiento) cats.scrollAndFocusPosition(nextIdx2)
}
