/*
 * Holds four suspend loaders that each do their slow lookup on Dispatchers.IO and then update the
 * UI in the caller's context. Most loaders first check that the UI object they were started for is
 * still current, comparing it by reference. If it has been replaced, the loaded result is dropped.
 * The functions share no state, so each one can be called on its own. A MenuListasLoader made with
 * a loader's arguments is the job that runs that loader (the home screen's lists menu, the TV
 * episode panel's progress, the settings' group summary, the player's typed channel number).
 */
package unnamed

import app.nucleo.ui.InicioActivity
import app.nucleo.ui.ReproductorActivity
import com.xenoplayer.tv.R
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MenuListasLoader private constructor(
    private val kind: Int,
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor() : this(-1, null, null, null, null, null)

    constructor(activity: InicioActivity, dialog: DialogHolder, items: ArrayList<ListEntry>, listName: String?, preferences: Catalog?, completion: Any?) :
        this(0, activity, dialog, items, listName, preferences)

    constructor(controller: EpisodiosTvController, episodes: List<*>, items: ArrayList<*>, key: String, completion: Any?) :
        this(1, controller, episodes, items, key, null)

    constructor(holder: Holder, screen: PlaylistListScreen, key: String, other: Holder, completion: Any?) :
        this(2, holder, screen, key, other, null)

    constructor(channel: StreamItem?, key: String, activity: ReproductorActivity, query: String, index: Int?, completion: Any?) :
        this(3, channel, key, activity, query, index)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> loadMenuListas(a as InicioActivity, b as DialogHolder, c as ArrayList<ListEntry>, (d as String?) ?: "", e as Catalog)
            1 -> loadEpisodes(a as EpisodiosTvController, b as List<StreamItem>, c as ArrayList<StreamItem>, d as String)
            2 -> updateGroups(a as Holder, d as Holder, b as PlaylistListScreen, c as String)
            3 -> resolveChannel(a as StreamItem?, b as String, c as ReproductorActivity, d as String, e as Int?)
        }
    }

    /** The channel count of each list, in the order of items. */
    fun loadNames(items: List<ListEntry>, context: Context): List<String> {
        val db = CatalogDatabase.obtain(context)
        return items.map { entry ->
            val count = db.count(ContentType.VIVO, entry.id)
            context.resources.getQuantityString(R.plurals.canales, count, count)
        }
    }

    /** How far each of the episodes (ids) of list key was watched. */
    fun loadEpisodeMap(controller: EpisodiosTvController, key: String, items: List<*>): Map<Long, LongArray> =
        CatalogDatabase.obtain(controller.activity).getProgress(key, ContentType.EPISODIO, items)

    /** The categories of each content type of list key. */
    fun fetchStatus(screen: PlaylistListScreen, key: String): Map<ContentType, List<CategoryItem>> {
        val db = CatalogDatabase.obtain(AppState.app)
        return ContentType.values().filter { it != ContentType.EPISODIO }
            .associateWith { type -> db.listCategories(type, key) }
    }

    suspend fun loadMenuListas(
        activity: InicioActivity,
        dialog: DialogHolder,
        items: ArrayList<ListEntry>,
        listName: String,
        preferences: Catalog
    ) {
        // The counts are read on IO and indexed in parallel with items, so counts[index] depends
        // on loadNames returning one entry per list, in the same order.
        val counts = withContext(Dispatchers.IO) {
            loadNames(items, activity)
        }
        // If the activity is finishing, or dialogoAvisos now holds a different dialog than the one
        // passed in, nothing is shown and the loaded counts are discarded.
        if (!activity.isFinishing && activity.dialogoAvisos === dialog) {
            dialog.showMessage(activity.getString(R.string.inicio_sus_listas))
            items.forEachIndexed { index, entry ->
                val isSelected = entry.id == listName
                val icon = if (isSelected) R.drawable.ico_check else android.R.color.transparent
                dialog.addRow(
                    icon,
                    PanelStore.listName(entry, preferences, activity.resources),
                    counts[index],
                    isSelected,
                    JsonSupplier(isSelected, entry)
                )
            }
            // The dismiss listener is installed only when at least one list row was added. With no
            // lists, the dialog shows just the add and manage rows.
            if (items.isNotEmpty()) {
                dialog.setOnDismiss(DismissListener(dialog, 2))
            }
            // The add and manage rows always come after the list rows.
            dialog.addRow(
                R.drawable.ico_add,
                activity.getString(R.string.agregar_lista),
                ActionListener(activity, 18)
            )
            dialog.addRow(
                R.drawable.ico_edit_outline,
                activity.getString(R.string.cel_listas_administrar),
                ActionListener(activity, 19)
            )
            dialog.show()
        }
    }

    suspend fun loadEpisodes(
        controller: EpisodiosTvController,
        episodes: List<StreamItem>,
        items: ArrayList<StreamItem>,
        key: String
    ) {
        // runCatching turns any failure during loading into null. Items and the adapter are then
        // left unchanged, but lazyShow still receives items.
        val progress = runCatching {
            withContext(Dispatchers.IO) { loadEpisodeMap(controller, key, items) }
        }.getOrNull()
        // Results are applied only if the controller still holds the same episodes list this load
        // was started for.
        if (controller.episodes === episodes) {
            if (progress != null) {
                controller.cachedList = items
                val adapter = controller.episodeAdapter
                adapter.progressMap = progress
                // The same rows with their progress: rebound in place, so the focused one keeps the focus.
                if (controller.isVisible()) {
                    AdapterUtils.notifyItemsUnchanged(adapter)
                }
            }
            (controller.lazyShow.getValue() as ViewFadeAnimator).show(items)
        }
    }

    suspend fun resolveChannel(
        channel: StreamItem?,
        key: String,
        activity: ReproductorActivity,
        query: String,
        index: Int?
    ) {
        // A channel that was passed in is used as is. Otherwise one is loaded on IO from query and
        // index.
        val channel = channel ?: withContext(Dispatchers.IO) {
            if (index != null) activity.getGestor().getItemByNumber(index, query) else null
        }
        // Adult and restricted channels are treated the same as a channel that was not found.
        val resolved: StreamItem? = if (channel == null || channel.adult || PinStore.isRestrictedItem(channel, query)) null else channel
        if (resolved != null) {
            activity.ocultarTecleado()
            // A channel already in lista is selected by its index. Any other channel starts
            // playback directly. Both paths return before the not-found handling below.
            val indexInList = activity.lista.indexOfFirst { it.id == resolved.id }
            if (indexInList >= 0) {
                activity.selectChannelIndex(indexInList)
                return
            } else {
                activity.startPlayback(resolved)
                return
            }
        } else if (index == 0 && activity.tryPlayLastChannel()) {
            // 0 with no channel 0 goes back to the channel watched before, as the live list's NumberEntryTask does.
            activity.ocultarTecleado()
            return
        }
        StreamPlayer.reopenPlayingChannel("no hay un canal $key")
        ProgramText.applyEllipsizedText(activity.getTecleado(), key, true)
        ReproductorActivity.actualizarEstado(activity)
        // removeCallbacks before postDelayed means repeated misses restart the 2000 ms clearing
        // timer instead of queueing several clears.
        val qb = activity.runLimpiarTecleado
        val handler = activity.handler
        handler.removeCallbacks(qb)
        handler.postDelayed(qb, 2000L)
    }

    suspend fun updateGroups(
        holder: Holder,
        other: Holder,
        screen: PlaylistListScreen,
        key: String
    ) {
        val status = withContext(Dispatchers.IO) {
            fetchStatus(screen, key)
        }
        // The status must be stored on holder before updateGroupsSummary runs.
        holder.value = status
        PlaylistListScreen.updateGroupsSummary(holder, other, screen, key)
    }
}
