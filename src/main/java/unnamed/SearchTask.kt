/*
 * One search of the search screen as a block to launch: waits delayMs, then loads the suggestions
 * and the results for query in the list listId and shows them (searchPass).
 */
package unnamed

import app.nucleo.ui.BuscarActivity

class SearchTask(
    val delayMs: Long,
    val query: String,
    val activity: BuscarActivity,
    val listId: String,
    completion: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        searchPass(delayMs, query, activity, listId)
    }
}
