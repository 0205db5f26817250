/*
 * Runs as a coroutine block after a category is chosen again: target is the activity and value the
 * optional id of the item that had the focus. invoke returns Unit.
 */
package unnamed

import app.nucleo.ui.VodActivity
import kotlinx.coroutines.CoroutineScope

// On a VodActivity: waits for the activity's load job, then, if asked to, focuses the item with
// the given id in the grid (or the remembered position, clamped to the grid), or the category list
// when the grid is empty.
class VodScrollJob(
    private val target: VodActivity,
    private val arg3: Boolean,
    private val i: Int,
    private val value: Long?,
    completion: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = focusItem()

    private suspend fun focusItem() {
        val type = target
        // Waiting for the load job first means the adapter holds the latest loaded items before
        // positions are read. With arg3 false, the job only waits.
        type.trabajoCategoria?.join()
        if (!arg3) return
        val size = type.adaptadorGrilla.items.size
        val items = type.adaptadorGrilla.items
        val r = value
        var m = -1
        var c = 0
        for (item in items) {
            if (r != null && (item as StreamItem).id == r) {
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
            grilla.scrollAndFocusPosition(num)
        } else {
            val grilla2 = type.listaCategorias
            grilla2.scrollAndFocusPosition(grilla2.getRecordada())
        }
    }
}
