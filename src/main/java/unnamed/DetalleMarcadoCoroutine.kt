/*
 * Marks episodes and refreshes category lists after a change, running the slow work on
 * Dispatchers.IO and the UI updates back on the calling context. Both category functions follow
 * the same steps. They keep the old items, reload, rebind and compute where the cursor goes. Then
 * they store the current selection's position and either reselect, reload a special category or
 * refresh the header. Finally, they scroll if asked. DetalleMarcadoCoroutine is the block the
 * category menus launch (kind 1 live, 2 movies/series); MarkWatchedTask runs marcarEpisodio.
 */
package unnamed

import android.widget.Toast
import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.ListaTv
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
        resend: Account
    ) {
        // cat.id is the id compared with selectedId and with each item's id.
        val idx = cat.id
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
            items.indexOfFirst { it.id == idx }.coerceAtLeast(0)
        } else {
            // Posición calculada a partir de la lista anterior.
            MathUtils.findCategoryIndex(anteriores, idx, items)
        }
        // Position of the current selection in the new list, or 0 if it is gone.
        cats.recordada =
            items.indexOfFirst { it.id == selActual }.coerceAtLeast(0)
        when {
            // Estábamos sobre ella: mover el cursor y cargarla.
            conFiltro && selActual == idx -> {
                // Selects whichever category now sits at nextIdx2, which need not be cat.
                cats.jumpToPosition(nextIdx2); selectCategory(items[nextIdx2].id)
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
        resend: Account
    ) {
        val idx = cat.id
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
            items.indexOfFirst { it.id == idx }.coerceAtLeast(0)
        } else {
            // Posición calculada a partir de la lista anterior.
            MathUtils.findCategoryIndex(anteriores, idx, items)
        }
        cats.recordada =
            items.indexOfFirst { it.id == selActual }.coerceAtLeast(0)
        when {
            // Estábamos sobre ella: mover el cursor y cargarla.
            conFiltro && selActual == idx -> {
                // Selects whichever category now sits at nextIdx2, which need not be cat.
                cats.jumpToPosition(nextIdx2); seleccionarCategoria(items[nextIdx2].id)
            }
            // Sobre *nuevos o *todas: se vuelven a cargar sin mover el cursor.
            conFiltro && (selActual == "*nuevos"
                || selActual == "*todas") -> {
                // Same as the live version, but with two special ids instead of one.
                categoriaActual = null; seleccionarCategoria(selActual)
            }
            else -> actualizarCabecera()
        }
        if (conDesplazamiento) cats.scrollAndFocusPosition(nextIdx2)
}

/** Stores the episode (or every episode up to it) as watched or not watched. */
internal fun syncEpisodio(ep: Episode, res: EpisodeResult, activity: DetalleActivity, listId: String,
        upToHere: Boolean, watched: Boolean) {
    val seriesId = activity.item?.id ?: 0L
    val db = activity.repository
    @Suppress("UNCHECKED_CAST")
    val episodes = res.episodes as List<Episode>
    // Up to here marks this one and every earlier episode of the series list.
    val marked = if (upToHere) episodes.subList(0, episodes.indexOf(ep).coerceAtLeast(0) + 1) else listOf(ep)
    for (it in marked) {
        if (watched) db.storeProgress(listId, ContentType.EPISODIO, it.id, 1L, 1L, seriesId, it.season, it.number)
        else db.storeProgress(listId, ContentType.EPISODIO, it.id, 0L, 0L, seriesId, it.season, it.number)
    }
}

/** Reads the series' progress again and redraws the episodes with it. */
internal fun DetalleActivity.loadSerieSources() {
    DetalleActivity.sincronizarProgreso(this, null, null, 7)
}

/** The categories of the account's list, as the movies/series screen builds them. */
@Suppress("UNCHECKED_CAST")
private fun VodActivity.cargarCategoriasVod(cuenta: Account): List<CategoryItem> =
    construirCategorias(cuenta.action.id) as List<CategoryItem>

private val VodActivity.cats: ListaTv get() = listaCategorias

/**
 * The block a category menu launches once a category was hidden (marcado) or its favourite
 * toggled: kind 1 on the live screen, 2 on the movies/series screen; hasFocus says whether the
 * category list had the focus, so the cursor follows.
 */
class DetalleMarcadoCoroutine(
    private val target: Any,
    private val marcado: Boolean,
    private val categoria: CategoryItem,
    private val hasFocus: Boolean,
    private val cuenta: Account,
    completion: Any?,
    private val kind: Byte,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            1 -> (target as VivoActivity).marcarCategoriaVivo(categoria, marcado, hasFocus, cuenta)
            else -> (target as VodActivity).marcarCategoriaVod(categoria, marcado, hasFocus, cuenta)
        }
    }
}
