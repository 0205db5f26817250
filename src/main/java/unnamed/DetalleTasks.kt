/*
 * The detail screen's background blocks, each launched from DetalleActivity: loading the item
 * (LoadItemTask, which also opens a search result's detail), the series with its episodes and the
 * movie's details (DetailTask, MovieDetailTask), the series poster and the backdrop
 * (SeriesPosterTask, BackdropTask), the category name of the data rows (CategoryLoadTask,
 * CategoryNameTask) and the episodes' progress (SyncProgressTask). Slow work runs on the IO
 * dispatcher; the screen is updated back on the caller's context.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import app.nucleo.ui.BuscarActivity
import app.nucleo.ui.DetalleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadItemTask private constructor(
    private val target: Any,
    private val arg1: Any?,
    private val arg2: Any?,
    private val kind: Byte,
) : suspend (Any?) -> Unit {
    /** A search result: read again from the catalogue (its favourite flag), then its detail opens. */
    constructor(item: StreamItem, activity: BuscarActivity, listId: String, completion: Any?, kind: Byte) :
        this(activity, item, listId, 2.toByte())

    constructor(activity: DetalleActivity, account: Account, id: Long, completion: Any?, kind: Byte) :
        this(activity, account, id, kind)

    override suspend fun invoke(receiver: Any?) {
        if (kind == 2.toByte()) {
            val activity = target as BuscarActivity
            val item = arg1 as StreamItem
            val fresh = withContext(Dispatchers.IO) { activity.repository.getItem(arg2 as String, item.type, item.id) }
            SharedHelpers.openDetail(activity, fresh ?: item)
            return
        }
        detailSyncSuspend(target as DetalleActivity, arg1 as Account, arg2 as Long, kind)
    }
}

class DetailTask private constructor(
    private val activity: DetalleActivity,
    private val account: Account?,
    private val kind: Byte,
) : suspend (Any?) -> Unit {
    /** Kind 4: the series, its seasons and episodes. */
    constructor(account: Account, activity: DetalleActivity, completion: Any?, kind: Byte) : this(activity, account, kind)

    override suspend fun invoke(receiver: Any?) {
        val account = this.account ?: AppState.currentAccount() ?: return
        val item = activity.item ?: return
        val series = StreamCache.fetchSeries(account, item.id)
        if (series == null || series.episodes.isEmpty()) {
            // The notice of a series that failed to load or has no episodes.
            ActivityTask(activity, series, account, 4.toByte()).call()
            return
        }
        activity.detalleCargado = true
        activity.mostrarSerie(account, series)
        activity.cargador.publish(item.id.toString(), true)
    }
}

class MovieDetailTask(private val account: Account, private val activity: DetalleActivity, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        val item = activity.item ?: return
        showMovie(activity, account, item)
    }
}

/** The movie's details from the panel (or its cache), or the screen without them. */
private suspend fun showMovie(activity: DetalleActivity, account: Account, item: StreamItem) {
    val info = StreamCache.fetchMovie(account, item.id)
    if (info == null) {
        activity.mostrarSinDetalle()
        return
    }
    activity.detalleCargado = true
    activity.mostrarDetalle(info, 0)
    activity.cargador.publish(item.id.toString(), true)
}

class SeriesPosterTask(private val url: String, private val width: Int, private val activity: DetalleActivity, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        val bitmap: Bitmap = TmdbImageLoader.loadBitmap(url, width, true, false) ?: return
        activity.mostrarFondo(bitmap)
    }
}

class BackdropTask(
    private val url: String,
    private val width: Int,
    private val view: ImageView,
    private val activity: DetalleActivity,
    completion: Any?,
    private val kind: Byte,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        val bitmap: Bitmap = TmdbImageLoader.loadBitmap(url, width, false, false) ?: return
        // A newer backdrop may have been asked for meanwhile.
        if (url == activity.fondoActual) activity.mostrarFondo(bitmap)
    }
}

/** The name of the item's category in the list, or an empty one. */
class CategoryLoadTask(private val activity: DetalleActivity, private val listId: String, private val item: StreamItem, completion: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? =
        withContext(Dispatchers.IO) { activity.repository.getCategoryNameCached(listId, item.category) ?: "" }
}

class CategoryNameTask(
    private val deferred: DeferredTask,
    private val activity: DetalleActivity,
    private val info: MovieInfo,
    completion: Any?,
    private val kind: Byte,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        deferred.join()
        activity.categoria = deferred.state() as? String ?: ""
        activity.trabajoCategoria = null
        activity.mostrarDatosTv(info)
    }
}

/**
 * The series' progress sync: DetalleActivity.reanudarSerie reads the progress again, picks the episode
 * to go on with, moves the lists to its season when forced or when the episode to focus changed, and
 * sets the play button (Continuar T1:E1 and its fraction), conAvance/tiempoInicio/tiempoFin and quedan.
 */
class SyncProgressTask(
    private val progress: Map<*, *>?,
    private val activity: DetalleActivity,
    private val series: EpisodeResult,
    private val force: Boolean,
    private val episodeId: Long?,
    private val listId: String,
    completion: Any?,
    private val kind: Byte,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        activity.reanudarSerie(null, series, force, episodeId, listId)
    }
}
