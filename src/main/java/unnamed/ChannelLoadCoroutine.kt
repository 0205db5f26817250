/*
 * A title's watched mark set from a card's menu, as a block to launch: kind 1 (search screen) and
 * kind 3 (home screen) store it in the list's database as the opposite of the card's current mark
 * (marked gives not watched). Kind 7 is the movies screen's related-titles search
 * (VodActivity.cargarRelacionadas), which nothing calls, so it does no work.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelLoadCoroutine(
    val target: Any, val first: Any?, val second: Any?, val third: Any?, completion: Any?, val kind: Byte
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        if (kind.toInt() == 7) return
        val marked = first as Boolean?
        val listId = second as String
        val item = third as StreamItem
        withContext(Dispatchers.IO) {
            CatalogDatabase.obtain(target as Context).setMovieWatched(listId, item, marked != true)
        }
    }
}
