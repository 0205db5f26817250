/*
 * Optionally waits 650 ms, loads the item's guide programs through the cache, hands them to the
 * guide and the now-playing cache, then refreshes the buttons.
 */
package unnamed

import app.nucleo.ui.VivoActivity

suspend fun vivoLoadSuspend(useDelay: Boolean, account: Account, item: ContentItem, items: List<ContentItem>, activity: VivoActivity) {
    if (useDelay) {
        playbackDelaySuspend(650L)
    }
    val list = ContentCache.loadWithCache(account, item, items)
    activity.markGuideReady(list)
    val guide = activity.guide
    val position = activity.getGuideEmptyMessage()
    guide.setPrograms(list, position, item.id)
    val now = activity.guideHasNow
    now.cacheList(item.id, list)
    activity.updateButtons()
}
