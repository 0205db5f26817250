/*
 * Loads the VOD categories for one content id and restores focus afterwards. A first IO pass
 * counts the list's items of the screen's type. A count of zero shows a loading or error state and
 * stops. Otherwise a second pass builds the category list (construirCategorias) with that total. The loader then picks
 * a category, selects it and puts focus back in the list or grid. The fields hold focus and grid
 * position read before the reload, and they are used after the reload.
 */
package unnamed

import android.view.View
import app.nucleo.ui.VodActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VodCategoryLoader(
    private val activity: VodActivity,
    private val contentId: String,
    completion: Any?,
) : suspend (Any?) -> Unit {

    /**
     * Count from the first pass; it is also written into activity.idEnfocado.
     */
    private var total: Long = 0L
    private var catsFocused = false
    private var grillaFocused = false
    /**
     * Grid position recorded before the reload; it is the fallback when recordedId is absent or no
     * longer present.
     */
    private var recordedIndex = 0
    /**
     * Set only when the grid had focus, so restoring by id only happens in that case.
     */
    private var recordedId: Long? = null
    private var categoryIndex = 0


    override suspend fun invoke(receiver: Any?) = load()

    suspend fun load() {
        val catsAdapter = activity.adaptadorCategorias
        val grillaAdapter = activity.adaptadorGrilla

        // Mode 1 result must be a Number; anything else throws ClassCastException.
        total = withContext(Dispatchers.IO) {
            activity.repository.count(activity.currentFilter(), contentId)
        }.toLong()
        if (total == 0L) {
            // Nothing in the catalogue yet: show loading or error depending on the sync state
            val cargando = !AppState.loaded || AppState.refreshing
            val sync = AppState.screenState.value
            // Only Fallido or Interrumpido count as failure, so an idle sync with nothing loading
            // still shows the loading state rather than an error.
            val fallo = sync is EventoFin
            val estado = if (total > 0L) {
                LoadState2.CONTENIDO
            } else if (cargando || !fallo) {
                LoadState2.CARGANDO
            } else {
                LoadState2.ERROR
            }
            if (estado == LoadState2.CONTENIDO) {
                activity.findViewById<View>(R.id.estado)!!.visibility = View.GONE
                activity.contenido.visibility = View.VISIBLE
                return
            } else {
                activity.mostrarEstado(estado == LoadState2.CARGANDO, false)
                return
            }
        }

        activity.idEnfocado = total
        activity.findViewById<View>(R.id.estado)!!.visibility = View.GONE
        activity.contenido.visibility = View.VISIBLE
        // Focus is read before the new category is selected, so the restore at the end follows
        // where focus was when load began.
        catsFocused = activity.listaCategorias.hasFocus()
        grillaFocused = activity.grilla.hasFocus()
        recordedIndex = activity.grilla.recordada
        recordedId = if (grillaFocused) (grillaAdapter.items.getOrNull(recordedIndex) as StreamItem?)?.id else null

        // Mode 0 must return a Pair of the category list and a Number total across the catalogue.
        val loaded = withContext(Dispatchers.IO) {
            Pair(activity.construirCategorias(contentId), activity.repository.count(activity.currentFilter(), contentId))
        }
        @Suppress("UNCHECKED_CAST")
        val cats = loaded.first as List<CategoryItem>
        val totalAll = loaded.second
        catsAdapter.setItems(cats)
        CategoryItem.saveCategories(activity, contentId, activity.currentFilter(), cats)

        if (cats.isEmpty()) {
            // An empty list with a positive total means every category is hidden; a zero total
            // clears the current category, the grid and the running job instead.
            if (totalAll > 0) {
                activity.mostrarTodasOcultas()
                return
            }
            activity.trabajoCategoria?.cancel(null)
            activity.categoriaActual = null
            catsAdapter.setSelected(null)
            PosterAdapter.clearItems(grillaAdapter)
            activity.vistaVacia.setVisibilityState(View.GONE)
            activity.idEnfocado = -1L
            if (!AppState.loaded || AppState.refreshing) {
                activity.mostrarEstado(true, false)
                return
            }
            activity.mostrarEstado(false, true)
            return
        }

        // Preferred categories first, then fallbacks based on the category filter
        val ya = arrayOf(activity.categoriaActual, activity.abrirEn, "*seguir", "*nuevos")
        var o = -1
        for (s in ya) {
            o = cats.indexOfFirst { it.id == s }
            if (o >= 0) break
        }
        // Fallback chain when no preferred id matches: first filtered category other than
        // "*todas", then any filtered one, then the first that is not "*buscar", then index 0; a
        // list holding only "*buscar" ends at 0.
        if (o < 0) {
            val filtro = { it: CategoryItem -> !it.isHeader() && it.count != 0 }
            o = cats.indexOfFirst { it.id != "*todas" && filtro(it) }
            if (o < 0) o = cats.indexOfFirst { filtro(it) }
            if (o < 0) o = cats.indexOfFirst { it.id != "*buscar" }
            if (o < 0) o = 0
        }
        categoryIndex = o

        activity.listaCategorias.setRecordada(categoryIndex)
        activity.categoriaActual = null
        activity.seleccionarCategoria(cats[categoryIndex].id)

        if (catsFocused) {
            activity.listaCategorias.scrollAndFocusPosition(categoryIndex)
            return
        }
        if (!grillaFocused) {
            return
        }

        // Waits for cargaJob so the grid holds its items before a focus target is chosen.
        activity.trabajoCategoria?.join()

        if (grillaAdapter.items.isNotEmpty()) {
            val idx = grillaAdapter.items.indexOfFirst { recordedId != null && (it as StreamItem).id == recordedId }
            // Matching id wins; otherwise the recorded index is clamped, e.g. recordedIndex 12
            // with 5 items focuses index 4.
            val targetIndex = if (idx >= 0) idx else minOf(recordedIndex, grillaAdapter.items.size - 1)
            activity.grilla.scrollAndFocusPosition(targetIndex)
        } else {
            activity.listaCategorias.scrollAndFocusPosition(categoryIndex)
        }
    }


}
