/*
 * Orders the two identity aliases by their last write (the store's cache; unwritten first), so the
 * older copy is written or deleted first and a failure midway leaves the newest one.
 */
package unnamed

class IdentityStoreOp(val store: IdentityStore, val kind: Byte) : Comparator<String> {
    private fun written(alias: String) = ((store.values as Map<*, *>)[alias] as Number?)?.toLong() ?: -1L

    override fun compare(a: String, b: String) = written(a).compareTo(written(b))
}
