/*
 * Optionally waits 650 ms, loads the item's guide programs through the cache, hands them to the
 * guide and the now-playing cache, then refreshes the buttons. loadInfoPrograms does the same for
 * the player's info card.
 */
package unnamed

import app.nucleo.ui.VivoActivity
import kotlinx.coroutines.launch

suspend fun vivoLoadSuspend(useDelay: Boolean, account: Account, item: StreamItem, items: List<Any?>?, activity: VivoActivity) {
    if (useDelay) {
        playbackDelaySuspend(650L)
    }
    val list = ContentCache.loadWithCache(account, item, items)
    activity.markGuideReady(list)
    val guide = activity.guia
    val position = activity.getGuideEmptyMessage()
    GuideProgramPanel.requestPrograms(guide, list ?: emptyList<Any?>(), position, item.id, 0)
    val now = activity.guideHasNow
    now.cacheList(item.id, list)
    activity.updateButtons()
}

/**
 * The player's info card bound item: its programmes, read through the same cache, become the
 * card's pending list (placeholderImage), which its loader hands on as it shows them.
 */
fun loadInfoPrograms(view: ProgramInfoView, item: StreamItem) {
    val account = AppState.currentAccount() ?: return
    view.canShowNext.begin(item.id, true)
    (view.context as BaseActivity).scope.launch {
        val list = ContentCache.loadWithCache(account, item, null)
        if (view.program === item) {
            view.placeholderImage = ValuePair(list ?: emptyList<Any?>(), false)
            view.canShowNext.publish(item.id.toString(), true)
        }
    }
}
