/*
 * A suspend block (arity 2: the scope and the continuation) that the home screen launches on
 * AppState's scope; kind picks the work. Kind 1: once the licence screen closed and the app state
 * was reset, the list in use is loaded again (AppState.reload without forcing).
 */
package unnamed

class SuspendAction(arity: Int, completion: Any?, private val kind: Byte) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            1 -> AppState.INSTANCE.reload(false)
        }
    }
}
