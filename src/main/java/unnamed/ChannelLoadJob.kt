/*
 * Reads, off the main thread, what the guide screen shows for a list: its groups (favourites,
 * all channels and the provider's live categories, hidden ones left out), the channels of the
 * group asked for (filter; hidden channels left out, a query keeps only the names holding it),
 * which of them have a guide, their catch-up days, the span of the programmes found between from
 * and to, whether the list has no guide (none to fetch, or one that came down without its
 * channels), whether its guide has not come down yet, and the row of the channel the screen waits
 * for (its pendingChannelId), or -1.
 */
package unnamed

import app.nucleo.ui.GuiaActivity
import com.xenoplayer.tv.R

class ChannelLoadJob(
    private val request: Account,
    private val source: ListEntry,
    private val activity: GuiaActivity,
    private val query: String?,
    private val from: Long,
    private val to: Long,
    private val filter: String,
    private val forceRefresh: Boolean,
) {
    class Result(
        @JvmField val channels: List<CategoryItem>,
        @JvmField val category: CategoryItem,
        @JvmField val list: List<StreamItem>,
        @JvmField val favorites: Set<Long>,
        @JvmField val groupId: String,
        @JvmField val diasCatchUp: Map<Long, Int>,
        @JvmField val rangoManual: LongArray?,
        @JvmField val noGuide: Boolean,
        @JvmField val notDownloaded: Boolean,
        @JvmField val index: Int,
    )

    fun run(): Result {
        val db = activity.repository
        val listId = source.id
        val groups = ArrayList<CategoryItem>()
        groups.add(CategoryItem("*favoritos", activity.getString(R.string.cat_favoritos), false, -1, 12))
        groups.add(CategoryItem("*todos", activity.getString(R.string.cat_todos_vivo), false, -1, 12))
        val hiddenGroups = HiddenCategories.hidden(ContentType.VIVO, listId)
        groups.addAll(db.listCategories(ContentType.VIVO, listId).filter { it.id !in hiddenGroups })
        val category = groups.firstOrNull { it.id == filter } ?: groups[1]
        val hidden = HiddenItems.getItems(listId).items.map { (it as ItemRef2).id }.toSet()
        val channels = CatalogDatabase.query(db, listId, ContentType.VIVO, category.id, 0, null, null, 56)
            .filter { it.id !in hidden && (query == null || it.name.contains(query, true)) }
        val programs = GuideUpdater.getProgramsMap(source, channels.map { it.id }, from, to)
        var first = Long.MAX_VALUE
        var last = Long.MIN_VALUE
        for (list in programs.values) {
            for (program in list) {
                first = minOf(first, program.startTime)
                last = maxOf(last, program.endTime)
            }
        }
        val wanted = activity.pendingChannelId
        val index = if (wanted != null) channels.indexOfFirst { it.id == wanted } else -1
        // No guide once the list's guide came down holding none of its channels (as the home's guide card
        // tells it from "not downloaded yet", which shows loading), or when the list has no guide to fetch.
        val downloaded = GuiaDatabase.instance?.listSources(listId).orEmpty().map { it as SourceRecord }.filter { it.downloadedAt > 0L }
        return Result(
            groups, category, channels, programs.keys, category.id,
            GuideUpdater.getChannelCache(source).archiveDays,
            if (first <= last) longArrayOf(first, last) else null,
            downloaded.isNotEmpty() && downloaded.sumOf { it.channelCount } == 0 || GuideUpdater.buildSources(source, null).isEmpty(),
            downloaded.isEmpty(), index,
        )
    }
}
