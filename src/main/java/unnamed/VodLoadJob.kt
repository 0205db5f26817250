/*
 * Runs as a coroutine block: target is the activity, arg1 the list id and arg2 the category. It
 * switches to the IO dispatcher only for VodLoadTask (the page of items, their progress and the
 * continue-watching entries). All adapter, view and activity updates happen back in the calling
 * context, so the job must be invoked where view changes are allowed.
 */
package unnamed

import app.nucleo.ui.VodActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads a category's items for the poster grid of a VodActivity on the IO dispatcher and updates
// the grid, its progress labels, the empty view and the first focus.
class VodLoadJob(
    private val target: VodActivity,
    private val arg1: String,
    private val arg2: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit = loadGrid()

    private suspend fun loadGrid() {
        val c = target
        val source = arg1
        val category = arg2
        val adapter = c.adaptadorGrilla
        val loadResult = withContext(Dispatchers.IO) { VodLoadTask(null, c, category, source).invokeSuspend(Unit) as PageResult }
        @Suppress("UNCHECKED_CAST")
        val items = loadResult.items as List<StreamItem>
        val info = loadResult.info
        @Suppress("UNCHECKED_CAST")
        val progress = loadResult.entries as List<ContinueEntry>?
        val grilla = c.grilla
        if (grilla.layoutManager == null) c.configurarGrilla()
        // This comparison must run before setData replaces the adapter's contents; after that call
        // it would compare against the new items. Its result later decides whether the remembered
        // grid position is reset.
        val sameItems = adapter.sameItems(items)
        val serie = ContentType.SERIE
        // Labels are built only when there is both progress data and a session; otherwise null
        // goes to the adapter. The list holds one label per progress entry, with an empty string
        // where nothing applies.
        val labels: ArrayList<String>? = if (progress != null && AppState.currentAccount() != null) {
            val arrayList = ArrayList<String>(progress.size)
            for (entry in progress) {
                val res = c.resources
                var remaining: String? = null
                if (!entry.isCompleted()) {
                    val duration = entry.duration
                    if (duration > 0L) {
                        val position = entry.position
                        if (position > 0L) {
                            // For a duration of 600000 and a position of 538999, left is 61001 ms,
                            // and (61001 + 59999) / 60000 gives 2 minutes. A position past the
                            // duration gives a left of 0 and then the minimum of 1.
                            val left = maxOf(duration - position, 0L)
                            // Minutes left, rounded up, at least one.
                            val minutes = maxOf((left + 59999L) / 60000L, 1L)
                            remaining = ResourceFormatter.getStringFromResources(res, R.string.fila_quedan, minutes)
                        }
                    }
                }
                // Non-series items show only the remaining time. A series entry with an episode
                // shows the next-episode text when finished; otherwise it shows the season and
                // episode label, joined to the remaining time when there is one.
                val label: String = if (entry.item.type != serie) {
                    remaining ?: ""
                } else {
                    val episode = entry.ref
                    if (episode != null) {
                        if (entry.isCompleted()) {
                            res.getString(R.string.fila_proximo)
                        } else {
                            val capitulo = ResourceFormatter.getStringFromResources(res, R.string.video_capitulo, episode.season, episode.number)
                            if (remaining == null) capitulo
                            else ResourceFormatter.getStringFromResources(res, R.string.tiempo_separador, capitulo, remaining)
                        }
                    } else {
                        ""
                    }
                }
                arrayList.add(label)
            }
            arrayList
        } else {
            null
        }
        adapter.setData(items, info.progress, info.watched, labels)
        c.actualizarCabecera()
        val take = items.take(20)
        if (take.isNotEmpty()) {
            // The first 20 items are prefetched in StreamCache.scope, so that work is not a child
            // of the scope passed to invoke.
            StreamCache.prefetch(take)
        }
        if (!sameItems) {
            grilla.setRecordada(0)
            grilla.scrollToPosition(0)
        }
        val vistaVacia = c.vistaVacia
        // 0 and 8 are View.VISIBLE and View.GONE, so the empty view shows only for an empty
        // result.
        vistaVacia.setVisibilityState(if (items.isEmpty()) 0 else 8)
        if (items.isEmpty()) {
            if (AppState.currentAccount() != null && category == "*favoritos") {
                val vistaVacia2 = c.vistaVacia
                val tipo = c.tipo
                val string = c.getString(if (tipo == serie) R.string.vod_favoritos_vacio_series else R.string.vod_favoritos_vacio_peliculas)
                vistaVacia2.showWithIcon(R.drawable.ico_favorite_outline, string, c.getString(R.string.vod_favoritos_vacio_texto))
            } else {
                val vistaVacia3 = c.vistaVacia
                vistaVacia3.setMessage(c.getString(R.string.vacio_categoria))
            }
            val botonOrdenar = c.botonOrdenar
            botonOrdenar.setVisibility(8)
        }
        // This block runs once per activity. abrirEn and enfocarId are cleared even when no match
        // is found, so later loads never refocus. The item is searched for only when this category
        // is the one abrirEn named; without a match, the category list gets its remembered
        // position.
        if (c.primeraVez) {
            c.primeraVez = false
            val equals = category == c.abrirEn
            var index = -1
            if (equals) {
                var position = 0
                for (item in items) {
                    if (item.id == c.enfocarId) {
                        index = position
                        break
                    }
                    position++
                }
            }
            c.abrirEn = null
            c.enfocarId = -1L
            if (index >= 0) {
                val grilla2 = c.grilla
                grilla2.scrollAndFocusPosition(index)
            } else {
                val grilla3 = c.listaCategorias
                grilla3.scrollAndFocusPosition(grilla3.getRecordada())
            }
        }
    }

}
