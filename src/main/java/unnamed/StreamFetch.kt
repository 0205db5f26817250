/*
 * Suspending function object that fetches movie data from StreamCache when variant is zero, and
 * series data otherwise.
 */
package unnamed

class StreamFetch(private val variant: Byte) : suspend (Account, Long) -> Any? {

    override suspend fun invoke(account: Account, epoch: Long): Any? {
        return if (variant.toInt() == 0) {
            StreamCache.fetchMovie(account, epoch)
        } else {
            StreamCache.fetchSeries(account, epoch)
        }
    }
}
