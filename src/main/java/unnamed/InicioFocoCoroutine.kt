/*
 * Reloads the current profile's home rows on a background thread, then rebinds them while keeping
 * remote-control focus in place. Before binding, it records which row and item held focus as a
 * FocusTarget. After binding, it stores a per-profile bitmask of visible rows and marks the filter
 * state ready. It then restores focus, and a pending continue-row index takes precedence over the
 * recorded target.
 */
package unnamed

import androidx.core.view.isVisible
import app.nucleo.ui.InicioActivity
import app.nucleo.ui.ListaTv
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Vuelve a cargar las filas del perfil actual y las muestra de nuevo, devolviendo el foco a la
 * fila y posición que lo tenían. Guarda por perfil qué filas quedan visibles.
 */
internal suspend fun InicioActivity.actualizarFoco() {
        // Read once, so the wait and the ready check below use the same state object.
        val x = estadoFiltros
        // With no current profile, nothing is loaded or rebound.
        val perfil = AppState.current() ?: return
        val filasCargadas = withContext(Dispatchers.IO) { cargarFilas(perfil) }
        // Si el perfil ha cambiado mientras se cargaba, el resultado ya no vale.
        if (AppState.current()?.entry?.id != perfil.entry.id) return
        // A wait of zero or less skips the delay.
        val espera = x.waitMs()
        if (espera > 0) delay(espera)

        // En modo táctil no hay foco que recordar.
        val foco = if (columnaContenido.isInTouchMode) null else {
            // Focus is captured before filas.bind runs below, so it reflects the rows the user was
            // on. Row codes are 0 for the continue row, 1 to 3 for the list rows, 4 for new movies
            // and 5 for new series.
            val f = filas
            when {
                f.continueRow.focusArea.hasFocus() ->
                    FocusTarget(0, f.continueRow.currentIndex)
                f.newMoviesRow.focusArea.hasFocus() ->
                    FocusTarget(4, f.newMoviesRow.currentIndex)
                f.newSeriesRow.focusArea.hasFocus() ->
                    FocusTarget(5, f.newSeriesRow.currentIndex)
                else -> {
                    // Filas de lista, numeradas desde 1.
                    val listas = listOf(f.recentRow, f.favoriteMoviesRow, f.favoriteSeriesRow)
                    // Counts 1, 2 and 3 as the loop passes the recent, favourite-movie and
                    // favourite-series rows, giving the code stored in the target.
                    var fila = 0
                    var hallado: FocusTarget? = null
                    for (lista in listas) {
                        fila++
                        if (!lista.view.hasFocus()) continue
                        val rv = lista.vista
                        // A focused row with no focused child gives index 0, and a negative
                        // adapter position is also clamped to 0.
                        val hijo = rv.focusedChild
                        hallado = if (hijo == null) FocusTarget(fila, 0)
                            else FocusTarget(fila, rv.getChildAdapterPosition(hijo)
                                .let { if (it < 0) 0 else it })
                        break
                    }
                    // Null when no list row has focus, so nothing is restored afterwards.
                    hallado
                }
            }
        }

        filas.bind(filasCargadas)

        // Fila visible = bit. Si el set cambia, se persiste.
        val mascara = filas.rows.withIndex().fold(0) { acc, (i, r) ->
            if ((r as RowComponent).root.isVisible) acc or (1 shl i) else acc
        }
        // Por perfil.
        if (preferencias.getInt("filas:" + perfil.entry.id, -1) != mascara) {
            // The key is "filas:" plus the profile id, and a missing key reads as -1, so the first
            // pass always writes. Row i sets bit i, so if only rows 0 and 2 are visible the mask
            // is 1 or 4 = 5.
            preferencias.edit().putInt("filas:" + perfil.entry.id, mascara).apply()
        }
        // Only changes the state when it is not already LISTO.
        if (x.state != LoadState.LISTA) x.setReady(perfil.entry.id, true)

        // The pending value is cleared before use, so it applies to one reload only, and in touch
        // mode it is dropped without effect.
        val pendiente = valorPendiente
        valorPendiente = null
        if (pendiente != null) {
            // Un índice pendiente en la fila de continuar tiene prioridad sobre el foco guardado.
            if (!columnaContenido.isInTouchMode) {
                val hr = filas.continueRow
                if (hr.items.isNotEmpty() && hr.root.isVisible) hr.selectIndex(pendiente)
                else enfocarContenido()
            }
        } else if (foco != null) {
            // A donde volver tras recargar. Si la fila quedó vacía u oculta, al contenido.
            val hr = filas.continueRow
            val fila = foco.row
            val indice = foco.index
            when {
                // Row 0 reselects the continue row's index captured before the rebind,
                // or falls back to the content when that row is empty or hidden.
                fila == 0 ->
                    if (hr.items.isNotEmpty() && hr.root.isVisible) hr.selectIndex(indice)
                    else enfocarContenido()
                // Codes 4 and 5 map back to new movies and new series.
                fila >= 4 -> {
                    val lista = if (fila == 4) filas.newMoviesRow
                        else filas.newSeriesRow
                    if (lista.items.isNotEmpty() && lista.root.isVisible) lista.selectIndex(indice)
                    else enfocarContenido()
                }
                else -> {
                    // fila - 1 turns codes 1 to 3 into indexes 0 to 2 of the same order used when
                    // capturing.
                    val lista = listOf(filas.recentRow, filas.favoriteMoviesRow,
                        filas.favoriteSeriesRow)[fila - 1]
                    val total = lista.adapter.itemCount
                    if (total == 0 || !lista.view.isVisible) enfocarContenido()
                    else {
                        val rv = lista.vista
                        // Scrolls only if the row lost focus or still awaits layout. The index is
                        // clamped to the new size, so index 7 with 5 items becomes 4.
                        val seguir = !lista.view.hasFocus() || rv.isLayoutRequested
                        if (seguir) rv.scrollAndFocusPosition(indice.coerceIn(0, total - 1))
                    }
                }
            }
        }

        // Posted only when a focus target was captured, so it runs later from the view's message
        // queue, after the rebind.
        if (foco != null) filasVista.post(ScrollRunnable(this, 24))
}

/** Where focus was before a rebind: the row's code (see actualizarFoco) and the item's index. */
internal class FocusTarget(val row: Int, val index: Int)

/**
 * The home rows of a profile's list, read from the catalogue database: continue watching (movies
 * and series, most recent first), recent channels, favourites, and the newest movies and series.
 */
internal fun InicioActivity.cargarFilas(perfil: Account): HomeRowsState {
    val db = reproductor
    val lista = perfil.entry.id
    @Suppress("UNCHECKED_CAST")
    val seguir = ((db.listContinueWatching(lista, ContentType.PELICULA, 20, true) as List<Any?>)
            + (db.listContinueWatching(lista, ContentType.SERIE, 20, true) as List<Any?>))
            .filterIsInstance<ContinueEntry>().sortedByDescending { it.timestamp }
    val recientes = CatalogDatabase.query(db, lista, ContentType.VIVO, "*recientes", 20, null, null, 0)
    val nuevas = CatalogDatabase.query(db, lista, ContentType.PELICULA, "*todos", 20, GuideOrder.MAS_NUEVAS, null, 0)
    val nuevasSeries = CatalogDatabase.query(db, lista, ContentType.SERIE, "*todos", 20, GuideOrder.MAS_NUEVAS, null, 0)
    return HomeRowsState(seguir, recientes, db.getFavorites(ContentType.PELICULA, lista),
            db.getFavorites(ContentType.SERIE, lista), emptyMap<Long, Any>(), nuevas, nuevasSeries)
}

/**
 * After a rebind, brings the row holding the focus into view: it becomes the home screen's pending
 * view, which its pre-draw listener scrolls to on the next frame.
 */
class ScrollRunnable(val activity: InicioActivity, val kind: Byte) : Runnable {
    override fun run() {
        var vista: android.view.View? = activity.currentFocus ?: return
        val filas = activity.filas.container
        while (vista != null && vista.parent !== filas) vista = vista.parent as? android.view.View
        if (vista == null) return
        activity.vistaPendiente = vista
        activity.pausaFoco = true
        activity.columnaContenido.viewTreeObserver.addOnPreDrawListener(activity.reactor)
        activity.columnaContenido.invalidate()
    }
}

/** The rows' reload of the home screen as a block for its LazyFlow. */
class InicioFocoCoroutine(val activity: InicioActivity, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        activity.actualizarFoco()
    }
}
