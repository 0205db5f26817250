/*
 * Loads the channels of one category and group on Dispatchers.IO, then waits out any delay the
 * update scheduler still requires. It then replaces the adapter's contents, marks the playing
 * channel and restores focus. Finally it picks the empty-state content. The scheduler is marked
 * false or true around the load, and updateLoadingState is called so the loading indicator follows
 * it. Focus and the remembered item are captured before the adapter is replaced, because they are
 * looked up in the old items.
 */
package unnamed

import app.nucleo.ui.VivoActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CanalesListLoader(
    private val activity: VivoActivity,
    private val category: String,
    private val group: String,
    private val hasFocusOnLoad: Boolean
) {
    suspend fun load() {
        // A load that was requested with focus, but whose list has since lost focus, marks the
        // category false in the scheduler.
        if (hasFocusOnLoad && !activity.channelsList.hasFocus()) {
            activity.updateScheduler.mark(category, false)
        }
        if (activity.updateScheduler.isPending()) {
            activity.updateLoadingState()
        }

        // fetchChannels fills this box on the IO thread, and its value is read only after
        // withContext returns.
        val fetched = BooleanBox()
        val channels = withContext(Dispatchers.IO) {
            fetchChannels(activity, category, group, fetched)
        }
        activity.onCategoryLoaded(category, fetched.value)
        // The category is marked true only after any remaining scheduler delay has elapsed.
        val delayMs = activity.updateScheduler.remainingDelay()
        if (delayMs > 0L) {
            delay(delayMs)
        }
        activity.updateScheduler.mark(category, true)
        activity.updateLoadingState()

        val hasFocus = activity.channelsList.hasFocus()
        // Id of the channel the list remembered, to restore focus on it after reloading
        val escTrueId = if (hasFocus) {
            val items = activity.channelsAdapter.items
            val remembered = ListUtils.findItem(activity.channelsList.getRecordada(), items)
            remembered?.id ?: -1L
        } else {
            -1L
        }
        FavoriteList.update(activity.channelsAdapter, channels)
        activity.onChannelsChanged()
        activity.refreshNowNext()
        if (activity.previewChannel == null) {
            activity.loadPreview(false)
        }
        // Only an active current channel counts as playing. Otherwise the id is -1, which makes
        // iEsAlIgual -1.
        val session = StreamPlayer.currentChannel?.takeIf { it.active }
        val esAlIgual = session?.itemId ?: -1L
        val iEsAlIgual = channels.indexOfFirst { it.id == esAlIgual }
        activity.channelsList.setRecordada(0)
        activity.channelsList.scrollToPosition(0)
        if (iEsAlIgual >= 0) {
            activity.channelsAdapter.setPlayingPosition(iEsAlIgual)
        }
        // On the first load, focus goes to the playing channel, or to position 0 if nothing is
        // playing. An empty list sends focus to the categories list at its remembered position.
        if (activity.firstFocus) {
            activity.firstFocus = false
            val empty = channels.isEmpty()
            if (!empty) {
                activity.channelsList.scrollAndFocusPosition(if (iEsAlIgual < 0) 0 else iEsAlIgual)
            } else {
                val cats = activity.categoriesList
                cats.scrollAndFocusPosition(cats.getRecordada())
            }
        } else if (hasFocus) {
            val empty = channels.isEmpty()
            if (!empty) {
                var iEscTrue = channels.indexOfFirst { it.id == escTrueId }
                if (iEscTrue < 0) {
                    iEscTrue = -1
                }
                activity.channelsList.scrollAndFocusPosition(if (iEscTrue >= 0) iEscTrue else if (iEsAlIgual < 0) 0 else iEsAlIgual)
            } else {
                val cats = activity.categoriesList
                cats.scrollAndFocusPosition(cats.getRecordada())
            }
        }
        val v = activity.emptyState
        v.applyVisibility(if (channels.isEmpty()) 0 else 8)
        // On TV, the favourites and recents categories get an icon, a title and a text. Every
        // other case gets only a message.
        if (activity.isTvDevice() && category == "*favoritos") {
            val v1 = activity.emptyState
            v1.setContent(R.drawable.ico_favorite_outline, ResourceFormatter.getString(activity, R.string.guia_favoritos_vacio), ResourceFormatter.getString(activity, R.string.vivo_favoritos_vacio_texto))
        } else if (activity.isTvDevice() && category == "*recientes") {
            val v1 = activity.emptyState
            v1.setContent(R.drawable.ico_history, ResourceFormatter.getString(activity, R.string.vivo_recientes_vacio), ResourceFormatter.getString(activity, R.string.vivo_recientes_vacio_texto))
        } else {
            val v1 = activity.emptyState
            val textRes: Int = if (category == "*favoritos") {
                if (activity.isTvDevice()) R.string.vacio_favoritos else R.string.vacio_favoritos_tactil
            } else if (category == "*todos" && channels.isEmpty()) {
                if (HiddenCategories.hidden(ContentType.VIVO, group).isNotEmpty()) R.string.vacio_todas_ocultas else R.string.vacio_categoria
            } else {
                R.string.vacio_categoria
            }
            v1.setMessage(TextFormatter.format(activity, ResourceFormatter.getString(activity, textRes), -1))
        }
    }
}

/**
 * The channels of category in the list group (its id), hidden ones left out, in the order the
 * screen sorts them; fetched is set when the favourites have an order of their own.
 */
internal fun fetchChannels(activity: VivoActivity, category: String, group: String, fetched: BooleanBox): List<StreamItem> {
    val repository = activity.repository
    fetched.value = category == "*favoritos" && repository.hasFavoriteOrder(group)
    val hidden = activity.hiddenChannels(group)
    val channels = CatalogDatabase.query(repository, group, ContentType.VIVO, category, 0, null, null, 56).filter { it.id !in hidden }
    // The favourites keep their own order; the other categories follow the order chosen.
    return if (category == "*favoritos") channels else activity.sortChannels(channels)
}
