/*
 * Remembers which image addresses failed lately, so the loader asks neither them nor their
 * overloaded hosts again for a while: a missing or unusable image (404, 410, 413, 415) waits an
 * hour, any other failure five minutes, a network error what the caller says. Five failures of a
 * host in a row block the whole host for five minutes; a success clears the address and the
 * host's count. A slow host loses its pooled connections, so the next load opens a fresh one.
 */
package unnamed

import android.os.SystemClock

class LinkRewriter(private val client: () -> okhttp3.OkHttpClient) {
    /** Per address, the elapsed-realtime until which it is not asked. */
    val fallos = HashMap<String, Long>()
    /** Per host ("host:port"), its failures in a row and until when it is blocked. */
    val hosts = HashMap<String, HostState>()

    class HostState {
        var count = 0
        var until = 0L
    }

    @Synchronized
    fun isBlocked(url: String): Boolean {
        val now = SystemClock.elapsedRealtime()
        if ((fallos[url] ?: 0L) > now) return true
        return (hosts[hostKey(url)]?.until ?: 0L) > now
    }

    @Synchronized
    fun registerFailure(code: Int, url: String) {
        blockFor(if (code == 404 || code == 410 || code == 413 || code == 415) 3_600_000L else 300_000L, url)
    }

    @Synchronized
    fun blockFor(ms: Long, url: String) {
        val now = SystemClock.elapsedRealtime()
        fallos[url] = now + ms
        val host = hosts.getOrPut(hostKey(url)) { HostState() }
        host.count++
        if (host.count >= 5) host.until = now + 300_000L
    }

    fun markSlow(url: String) {
        client().connectionPool.evictAll()
    }

    companion object {
        /** The "host:port" of an address, or the address itself when it has none. */
        @JvmStatic
        fun hostKey(url: String): String {
            val uri = runCatching { java.net.URI(url) }.getOrNull() ?: return url
            return "${uri.host}:${uri.port}"
        }
    }
}
