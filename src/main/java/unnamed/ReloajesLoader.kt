/*
 * Reads, off the main thread, what a list has hidden, paired with the names the catalogue has for
 * it now (null when it is no longer in the list). Kind 0: the hidden channels, (ItemRef2, name).
 * Kind 1: the hidden categories, one (ContentType, [(ProductEntry, name)]) group per type that has
 * any.
 */
package unnamed

import app.nucleo.ui.AjustesActivity
import kotlinx.coroutines.CoroutineScope

class ReloajesLoader(
    val activity: AjustesActivity,
    val key: String,
    continuation: Any?,
    val kind: Int
) : suspend (CoroutineScope) -> List<Any?> {

    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        val catalog = AppState.catalogo
        if (kind == 0) {
            val hidden = synchronized(HiddenItems.lock) { HiddenItems.getItems(key).items }
            return hidden.map { ref ->
                ref as ItemRef2
                ValuePair(ref, catalog?.getItem(key, ContentType.VIVO, ref.id)?.name)
            }
        }
        val groups = ArrayList<Any?>()
        for (type in HiddenCategories.types) {
            val filter = synchronized(HiddenCategories.LOCK) { HiddenCategories.load(type, key) }
            val entries = filter.entries.filter { (it as ProductEntry).state == CategoryState.OCULTA }
                .map { entry ->
                    entry as ProductEntry
                    ValuePair(entry, catalog?.getCategoryName(key, type, entry.id)?.takeIf { it.isNotEmpty() })
                }
            if (entries.isNotEmpty()) {
                groups.add(ValuePair(type, entries))
            }
        }
        return groups
    }
}
