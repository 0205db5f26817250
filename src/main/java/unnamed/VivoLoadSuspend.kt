/*
 * Optionally waits 650 ms, loads the item's guide programs through the cache, hands them to the
 * guide and the now-playing cache, then refreshes the buttons.
 */
package unnamed

import app.nucleo.ui.VivoActivity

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
