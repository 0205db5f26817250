/*
 * Updates a channel's favorite state off the main thread, then updates the activity's UI to match.
 * Mode 0 runs the store task and gets back the new flag. It writes that flag into every in-memory
 * copy of the channel, refreshes the list row and shows a toast. It then either reopens the
 * favorites group or refreshes the channel list. Any other mode gets a number from the store task
 * and passes it to the guide.
 */
package unnamed

import android.widget.Toast
import app.nucleo.ui.VivoActivity
import com.xenoplayer.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteToggleAction(
    val mode: Byte,
    val item: StreamItem,
    val activity: VivoActivity,
    val listKey: String,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0.toByte() -> {
                val activityRef = activity
                val list = activityRef.channelAdapter
                // FavoriteStoreTask runs on Dispatchers.IO, and its result is cast to Boolean and
                // used as the new favorite flag.
                val nuevoEstado = withContext(
                    Dispatchers.IO,
                    FavoriteStoreTask(
                        0.toByte(),
                        null,
                        item,
                        activityRef,
                        listKey
                    ) as suspend CoroutineScope.() -> Any?
                ) as Boolean
                val veteIndex = list.items.indexOfFirst { it.id == item.id }
                // The same channel can exist as separate objects: the item, the selected one, the
                // playing one and the list row. Each one whose id matches is updated so none
                // disagrees. getOrNull gives null for index -1, and listOfNotNull drops absent
                // copies.
                val copias = listOfNotNull(
                    item,
                    activityRef.selectedChannel,
                    activityRef.playingChannel,
                    list.items.getOrNull(veteIndex)
                )
                for (c in copias) {
                    if (c.id == item.id) c.favorite = nuevoEstado
                }
                if (veteIndex >= 0) list.refreshItem(veteIndex)
                activityRef.updateFavoriteViews()
                Toast.makeText(
                    activityRef,
                    if (nuevoEstado) R.string.favorito_agregado else R.string.favorito_quitado,
                    0 /* LENGTH_SHORT */
                ).show()
                // This runs only when the favorites group is open, the item was just unfavorited
                // and it was in the list. Reopening the group removes the row, and
                // FavoritesFocusTask gets the row's old index. In every other case the whole
                // channel list is refreshed.
                if (activityRef.selectedCategory == "*favoritos" && !nuevoEstado && veteIndex >= 0) {
                    activityRef.selectedCategory = null
                    activityRef.selectCategory("*favoritos")
                    activityRef.scope.launch(
                        block = FavoritesFocusTask(activityRef, veteIndex, null, 2.toByte())
                            as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    activityRef.channelsAdapter.refresh()
                }
            }
            else -> {
                val activityRef = activity
                val veteN: Long = (withContext(
                    Dispatchers.IO,
                    FavoriteStoreTask(
                        2.toByte(),
                        null,
                        item,
                        activityRef,
                        listKey
                    ) as suspend CoroutineScope.() -> Any?
                ) as Number).toLong()
                val guide = activityRef.guia
                guide.otherKey = item.id
                guide.airTimeMillis = veteN
                // The guide refreshes now only if it is showing this channel. Otherwise the
                // pending id and value stay stored on the guide.
                if (guide.activeKey == item.id) {
                    guide.updateSeenTime()
                }
            }
        }
    }
}

/** The store side of FavoriteToggleAction: mode 0 toggles the favourite, mode 2 reads when the channel was last seen. */
class FavoriteStoreTask(
    val mode: Byte,
    val continuation: Any?,
    val item: StreamItem,
    val activity: VivoActivity,
    val listKey: String,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val db = activity.database
        if (mode == 0.toByte()) return db.toggleFavorite(item, listKey)
        return db.getProgress(listKey, item.type, listOf(item.id))[item.id]?.get(2) ?: 0L
    }
}

/** Once the favourites are read again, focuses the row at index (or the last one). */
class FavoritesFocusTask(
    val activity: VivoActivity,
    val index: Int,
    val continuation: Any?,
    val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.categoryJob?.join()
        val size = activity.channelAdapter.items.size
        if (size > 0) activity.lista.scrollAndFocusPosition(index.coerceAtMost(size - 1)) else activity.focusChannelList()
    }
}
