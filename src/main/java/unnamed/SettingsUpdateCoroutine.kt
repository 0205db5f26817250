/*
 * Reload the hidden channel or item groups for the settings screen. A non-null key loads through
 * AjustesLoader on IO, a null key gives an empty list, and the result is stored on the activity
 * before the refresh call.
 */
package unnamed

import app.nucleo.ui.AjustesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The Java frame AjustesLoader (kind 0 channels, 1 categories) as the suspend block withContext runs. */
@Suppress("UNCHECKED_CAST")
private fun loader(activity: AjustesActivity, key: String, kind: Int): suspend kotlinx.coroutines.CoroutineScope.() -> List<Any?> =
    AjustesLoader(activity, key, null, kind.toByte()) as suspend kotlinx.coroutines.CoroutineScope.() -> List<Any?>

suspend fun refreshHiddenChannelGroups(groupKey: String?, activity: AjustesActivity, index: Int) {
    val list = if (groupKey != null) withContext(Dispatchers.IO, loader(activity, groupKey, 0)) else emptyList()
    val groups = TaggedList(groupKey, list, 0)
    activity.hiddenChannelGroups = groups
    activity.refreshHiddenChannels(groups, index)
}

suspend fun refreshHiddenItemGroups(groupKey: String?, activity: AjustesActivity, index: Int) {
    val list = if (groupKey != null) withContext(Dispatchers.IO, loader(activity, groupKey, 1)) else emptyList()
    val groups = TaggedList(groupKey, list, 1)
    activity.hiddenGroups = groups
    activity.refreshHiddenItems(groups, index)
}

/** The reload as a block the settings screen launches: kind 0 hidden channels, 1 hidden categories. */
class SettingsUpdateCoroutine(
    val listId: String?,
    val activity: AjustesActivity,
    val index: Int,
    continuation: Any?,
    val kind: Byte
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (kind.toInt() == 0) {
            refreshHiddenChannelGroups(listId, activity, index)
        } else {
            refreshHiddenItemGroups(listId, activity, index)
        }
    }
}
