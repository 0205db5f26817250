/*
 * Runs as a coroutine block whose fields are untyped and are cast back according to kind: target
 * is the activity, arg1 the account or source, and arg2 the category. The grid flow switches to
 * the IO dispatcher only for VodLoadTask. All adapter, view and activity updates happen back in
 * the calling context, so the job must be invoked where view changes are allowed.
 */
package unnamed

import app.nucleo.ui.DetalleActivity
import app.nucleo.ui.VodActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// One job serves both VOD flows, chosen by `kind`:
//  - KIND_DETAIL (on a DetalleActivity): fetches the item's details, waits up to 300 ms for the
//    backdrop request when the activity has a ficha panel, hands the details to the activity and
//    reloads the item's watched state.
//  - KIND_GRID (on a VodActivity): loads a category's items on the IO dispatcher and updates the
//    grid, its progress labels, the empty view and the first focus.
class VodLoadJob private constructor(
    private val kind: Byte,
    private val target: Any?,
    private val arg1: Any?,
    private val arg2: Any?
) : suspend (CoroutineScope) -> Unit {

    constructor(account: ServerAccount, activity: DetalleActivity) : this(KIND_DETAIL, activity, account, null)

    constructor(activity: VodActivity, source: String, category: String) : this(KIND_GRID, activity, source, category)

    /**
     * The public constructor that is used fixes kind, so the casts in each flow match the argument
     * types that constructor accepts.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit = if (kind == KIND_DETAIL) openDetail() else loadGrid()

    private suspend fun openDetail() {
        val activity = target as DetalleActivity
        val account = arg1 as ServerAccount
        val item = activity.item
        val detail = StreamCache.fetchMovie(account, item.id)
        if (activity.hasFichaPanel) {
            val bd = activity.backdropRequest
            if (bd != null) {
                // withTimeoutOrNull returns null instead of throwing once 300 ms pass, so a slow
                // backdrop delays the details by at most that long and the flow continues either
                // way.
                withTimeoutOrNull(300L, SuspendRunner(bd, null, 0))
            }
        }
        activity.pendingRequest = DeferredTaskRunnable(activity, detail, 11)
        val item2 = activity.item
        activity.watchedLoader.load(item2.id, true)
    }

    private suspend fun loadGrid() {
        val c = target as VodActivity
        val source = arg1 as String
        val category = arg2 as String
        val adapter = c.adaptadorGrilla
        val loadResult = withContext(Dispatchers.IO, VodLoadTask(null, c, category, source))
        val items = loadResult.first
        val info = loadResult.second
        val progress = loadResult.third
        val grilla = c.grilla
        if (grilla.layoutManager == null) c.prepararGrilla()
        // This comparison must run before setData replaces the adapter's contents; after that call
        // it would compare against the new items. Its result later decides whether the remembered
        // grid position is reset.
        val sameItems = adapter.sameItems(items)
        val serie = TipoVod.SERIE
        // Labels are built only when there is both progress data and a session; otherwise null
        // goes to the adapter. The list holds one label per progress entry, with an empty string
        // where nothing applies.
        val labels: ArrayList<String>? = if (progress != null && c.tieneSesion()) {
            val arrayList = ArrayList<String>(progress.size)
            for (entry in progress) {
                val res = c.resources
                var remaining: String? = null
                if (!entry.isFinished()) {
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
                            remaining = ResUtils.format(res, R.string.fila_quedan, minutes)
                        }
                    }
                }
                // Non-series items show only the remaining time. A series entry with an episode
                // shows the next-episode text when finished; otherwise it shows the season and
                // episode label, joined to the remaining time when there is one.
                val label: String = if (entry.item.type != serie) {
                    remaining ?: ""
                } else {
                    val episode = entry.episode
                    if (episode != null) {
                        if (entry.isFinished()) {
                            res.getString(R.string.fila_proximo)
                        } else {
                            val capitulo = ResUtils.format(res, R.string.video_capitulo, episode.season, episode.number)
                            if (remaining == null) capitulo
                            else ResUtils.format(res, R.string.tiempo_separador, capitulo, remaining)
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
        adapter.setData(items, info.offset, info.total, labels)
        c.aplicarCategoriaPendiente()
        c.actualizarCategoriaActual()
        val take = items.take(20)
        if (take.isNotEmpty()) {
            // The first 20 items are prefetched in StreamCache.scope, so that work is not a child
            // of the scope passed to invoke.
            StreamCache.scope.launch(block = PrefetchJob(source, take, null, 7))
        }
        if (!sameItems) {
            grilla.setRecordada(0)
            grilla.scrollToPosition(0)
        }
        val vistaVacia = c.vistaVacia
        // 0 and 8 are View.VISIBLE and View.GONE, so the empty view shows only for an empty
        // result.
        vistaVacia.setVisibility(if (items.isEmpty()) 0 else 8)
        if (items.isEmpty()) {
            if (c.tieneSesion() && category == "*favoritos") {
                val vistaVacia2 = c.vistaVacia
                val tipo = c.tipo
                val string = c.getString(if (tipo == serie) R.string.vod_favoritos_vacio_series else R.string.vod_favoritos_vacio_peliculas)
                vistaVacia2.mostrarConIcono(R.drawable.ico_favorite_outline, string, c.getString(R.string.vod_favoritos_vacio_texto))
            } else {
                val vistaVacia3 = c.vistaVacia
                vistaVacia3.mostrarMensaje(c.getString(R.string.vacio_categoria))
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
                grilla2.enfocarPosicion(index)
            } else {
                val grilla3 = c.listaCategorias
                grilla3.enfocarPosicion(grilla3.getRecordada())
            }
        }
    }

    private companion object {
        private const val KIND_DETAIL: Byte = 0
        private const val KIND_GRID: Byte = 1
    }
}
