/*
 * Runs as a coroutine block that picks one of three private flows from the kind it was built with.
 * Each flow loads the channel through loadChannel and then checks StreamPlayer.currentChannel
 * before it touches the activity. The job holds no state beyond its constructor values, so each
 * invocation runs one flow once.
 */
package unnamed

import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// One job serves three channel-list flows, chosen by `kind`. Each first loads the channel
// on the IO dispatcher and stops if nothing was found:
//  - KIND_PREVIEW: if that channel is the one playing, hands it to the activity again.
//  - KIND_PLAY:    if nothing is playing, passes the channel action through AppUtils.runWithPin.
//  - KIND_SCROLL:  if the channel is neither adult nor restricted and nothing is playing,
//                  selects it and scrolls the list to it.
class ChannelSelectJob(
    private val activity: VivoActivity,
    private val channelName: String,
    private val channelId: Long,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds a preview job. The argument order differs from the primary constructor: the id comes
     * before the activity and the name.
     */
    constructor(channelId: Long, activity: VivoActivity, channelName: String) :
        this(activity, channelName, channelId, KIND_PREVIEW)

    /** The job as the screen's helpers build it, with a completion they leave null. */
    constructor(activity: VivoActivity, channelName: String, channelId: Long, completion: Any?, kind: Byte) :
        this(activity, channelName, channelId, kind)

    /**
     * Any kind other than 0 or 1 falls through to the scroll flow, so an unknown value behaves
     * like KIND_SCROLL.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit = when (kind) {
        KIND_PREVIEW -> selectAndPreview()
        KIND_PLAY -> selectAndPlay()
        else -> selectAndScroll()
    }

    // Loads the channel on the IO dispatcher; loadKind is this job's kind.
    private suspend fun loadChannel(loadKind: Byte): StreamItem? =
        withContext(Dispatchers.IO) { activity.repository.getItem(channelName, ContentType.VIVO, channelId) }

    // Only acts when the playing channel is this one.
    private suspend fun selectAndPreview() {
        // The literal passed here matches KIND_PREVIEW, just as 1 and 2 below match KIND_PLAY and
        // KIND_SCROLL.
        val pn = loadChannel(0) ?: return
        val current = StreamPlayer.currentChannel
        if (current != null && current.itemId == channelId) {
            activity.previewChannel = pn
            activity.updateCategoryChannel()
            // The pending preview job is cancelled after the new preview channel is stored and
            // before the channel is shown again.
            activity.previewJob?.cancel(null)
            VivoActivity.showChannel(activity, pn, false, 6)
        }
    }

    // Only acts when nothing is playing.
    private suspend fun selectAndPlay() {
        val pn = loadChannel(1) ?: return
        if (StreamPlayer.currentChannel == null) {
            AppUtils.requirePin(activity, PinStore.matchesItemRuleNow(pn), ValueSupplier(2), ChannelAction(activity, pn, 3))
        }
    }

    // Selects the channel and, unless the list has focus, scrolls the list to it.
    private suspend fun selectAndScroll() {
        val pn = loadChannel(2) ?: return
        val target = if (pn.adult || PinStore.isRestrictedItem(pn, channelName)) null else pn
        if (target != null && StreamPlayer.currentChannel == null) {
            activity.playChannel(target)
            val items = activity.channelsAdapter.items
            // Linear search by id over the adapter's current items. If the channel is not in the
            // list, position stays -1 and no scroll happens, even though the channel was already
            // played.
            var position = -1
            for (i in items.indices) {
                if (items[i].id == target.id) {
                    position = i
                    break
                }
            }
            if (position >= 0) {
                val channels = activity.channelsList
                if (!channels.hasFocus()) channels.jumpToPosition(position)
            }
        }
    }

    companion object {
        internal const val KIND_PREVIEW: Byte = 0  // refresh the playing channel
        internal const val KIND_PLAY: Byte = 1     // play when nothing is playing
        internal const val KIND_SCROLL: Byte = 2   // select and scroll to the channel
    }
}
