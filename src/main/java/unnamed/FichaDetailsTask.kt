/*
 * Loads the phone detail view's ficha off the main thread: the category of the item the screen was
 * opened for (its "tipo" extra, movies by default) in the list, the category's items, and each
 * item's watched fraction in their order. Null when the item or its category is not in the list.
 */
package unnamed

import app.nucleo.celular.FichaCelularActivity

class FichaDetailsTask(
    private val kind: Int,
    private val itemId: Long,
    completion: Any?,
    private val listId: String,
    private val activity: FichaCelularActivity,
) : suspend (Any?) -> kotlin.Triple<CategoryItem, List<StreamItem>, List<Float?>>? {
    override suspend fun invoke(receiver: Any?): kotlin.Triple<CategoryItem, List<StreamItem>, List<Float?>>? {
        val type = ContentType.fromCode(activity.intent.getIntExtra("tipo", 1)) ?: return null
        val db = CatalogDatabase.obtain(activity)
        val item = db.getItem(listId, type, itemId) ?: return null
        val header = db.getCategories(type, listId).firstOrNull { it.id == item.category } ?: return null
        val items = CatalogDatabase.query(db, listId, type, item.category, 0, null, null, 0)
        @Suppress("UNCHECKED_CAST")
        val progress = db.loadMoviePositions(listId, type, items).progress as List<Float?>
        return kotlin.Triple(header, items, progress)
    }
}
