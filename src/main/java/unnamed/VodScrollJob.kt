/*
 * Runs as a coroutine block whose generic fields are shared by both constructors. For posters,
 * target holds the url and value holds the pending key. For item focus, target holds the activity
 * and value holds the optional item id. invoke returns the poster result in the first case and
 * Unit in the second.
 */
package unnamed

import app.nucleo.ui.VodActivity
import kotlinx.coroutines.CoroutineScope

// One job serves two short-lived flows, chosen by `kind`:
//  - KIND_POSTER: runs PosterCache.fetch and, whatever the outcome, drops the key from
//    PosterCache.pending.
//  - KIND_ITEM_DETAIL (on a VodActivity): waits for the activity's load job, then, if asked to,
//    focuses the item with the given id in the grid (or the remembered position, clamped to the
//    grid), or the category list when the grid is empty.
class VodScrollJob private constructor(
    private val kind: Byte,
    private val target: Any?,
    private val arg3: Boolean,
    private val i: Int,
    private val value: Any?,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Any? {

    constructor(url: String, i: Int, flag: Boolean, arg3: Boolean, key: String) :
        this(KIND_POSTER, url, arg3, i, key, flag)

    constructor(activity: VodActivity, arg3: Boolean, i: Int, value: Long?) :
        this(KIND_ITEM_DETAIL, activity, arg3, i, value, false)

    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (kind == KIND_POSTER) loadPoster() else focusItem()

    private suspend fun focusItem() {
        val type = target as VodActivity
        // Waiting for the load job first means the adapter holds the latest loaded items before
        // positions are read. With arg3 false, the job only waits.
        type.loadJob?.join()
        if (!arg3) return
        val size = type.adaptadorGrilla.items.size
        val items = type.adaptadorGrilla.items
        val r = value as Long?
        var m = -1
        var c = 0
        for (item in items) {
            if (r != null && item.id == r) {
                m = c
                break
            }
            c++
        }
        // A matching id wins; otherwise i is clamped to the last index, so an i of 9 with 5 items
        // focuses 4. With no items this value is -1 and goes unused, because the category list is
        // focused instead.
        val num = m.takeIf { it >= 0 } ?: Math.min(i, size - 1)
        if (size > 0) {
            val grilla = type.grilla
            grilla.enfocarPosicion(num)
        } else {
            val grilla2 = type.listaCategorias
            grilla2.enfocarPosicion(grilla2.getRecordada())
        }
    }

    private fun loadPoster(): Any? {
        try {
            return PosterCache.fetch(target as String, i, flag, arg3)
        } finally {
            val pending = PosterCache.pending
            synchronized(pending) {
                pending.remove(value as String)
            }
        }
    }

    private companion object {
        private const val KIND_POSTER: Byte = 0
        private const val KIND_ITEM_DETAIL: Byte = 1
    }
}
