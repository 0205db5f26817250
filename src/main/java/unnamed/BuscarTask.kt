/*
 * Runs a search through the calling activity's search source, passing text, tag, items, limit and
 * the exact flag unchanged. Each function casts the activity to one concrete class. Passing the
 * other kind of activity throws ClassCastException. The search source is the catalogue database:
 * search finds, per content type, the items whose normalized name starts with the typed key or has
 * a word that does, prefix matches first and shorter names first, hidden categories left out and
 * adult items only when allowed. BuscarTask is also the block withContext runs (kind 0 for the TV
 * search screen, 1 for the phone one).
 */
package unnamed

import app.nucleo.celular.BuscarCelularActivity
import app.nucleo.ui.BuscarActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun BuscarTask(
    activity: BaseCategoriesActivity,
    text: String,
    tag2: String,
    items: List<ContentType>,
    limit: Int,
    exact: Boolean,
) = (activity as BuscarActivity).searchSource().search(text, tag2, items, limit, exact)

internal suspend fun BuscarCelularTask(
    activity: BaseCategoriesActivity,
    text: String,
    tag2: String,
    items: List<ContentType>,
    limit: Int,
    exact: Boolean,
) = (activity as BuscarCelularActivity).searchSource().search(text, tag2, items, limit, exact)

class BuscarTask(
    val activity: BaseCategoriesActivity,
    val listId: String,
    val query: String,
    val types: List<ContentType>,
    val limit: Int,
    val adult: Boolean,
    completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> ProgramFilter {
    override suspend fun invoke(scope: CoroutineScope): ProgramFilter =
        if (kind == 0) BuscarTask(activity, listId, query, types, limit, adult)
        else BuscarCelularTask(activity, listId, query, types, limit, adult)
}

/** The results of query in the list listId: channels, movies and series, at most limit of each. */
fun CatalogDatabase.search(listId: String, query: String, types: List<ContentType>, limit: Int, adult: Boolean): ProgramFilter {
    val key = SharedHelpers.toSearchKey(query)
    val found = HashMap<ContentType, List<StreamItem>>()
    if (key.isNotEmpty()) {
        // LIKE wildcards in the key are escaped so it is matched literally.
        val escaped = key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
        for (type in types) {
            val sql = "SELECT id FROM item WHERE lista = ?1 AND tipo = ?2" + CatalogDatabase.categoryClause(listId, type, "cat") +
                (if (adult) "" else " AND adulto = 0") +
                " AND (norm LIKE ?3 ESCAPE '\\' OR norm LIKE ?4 ESCAPE '\\') ORDER BY norm LIKE ?3 ESCAPE '\\' DESC, length(norm), nombre LIMIT ?5"
            val ids = ArrayList<Long>()
            readableDatabase.rawQuery(sql, arrayOf(listId, type.code.toString(), "$escaped%", "% $escaped%", limit.toString())).use { cursor ->
                while (cursor.moveToNext()) ids.add(cursor.getLong(0))
            }
            found[type] = ids.mapNotNull { getItem(listId, type, it) }
        }
    }
    return ProgramFilter(
        query,
        found[ContentType.VIVO] ?: emptyList<StreamItem>(),
        found[ContentType.PELICULA] ?: emptyList<StreamItem>(),
        found[ContentType.SERIE] ?: emptyList<StreamItem>(),
        limit,
        false,
    )
}
