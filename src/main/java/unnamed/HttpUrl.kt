/*
 * A parsed http or https URL: scheme, host, port, the decoded path segments and query pairs, and
 * the canonical text in url. Parsing, resolving and encoding are done by the served okhttp3.HttpUrl
 * kept in delegate; String.toHttpUrlOrNull parses text and gives null when it is not such a URL.
 */
package unnamed

class HttpUrl(@JvmField val delegate: okhttp3.HttpUrl) {
    @JvmField val scheme: String = delegate.scheme
    @JvmField val host: String = delegate.host
    @JvmField val port: Int = delegate.port
    @JvmField val isHttps: Boolean = delegate.isHttps
    @JvmField val pathSegments: java.util.ArrayList<String> = java.util.ArrayList(delegate.pathSegments)
    @JvmField val queryNamesAndValues: List<String?>? =
        if (delegate.querySize == 0) null
        else (0 until delegate.querySize).flatMap { listOf(delegate.queryParameterName(it), delegate.queryParameterValue(it)) }
    @JvmField val url: String = delegate.toString()

    /** The first value of the query parameter, or null when it is absent. */
    fun queryParameter(name: String): String? = delegate.queryParameter(name)

    fun encodedPath(): String = delegate.encodedPath

    fun newBuilder(): HttpUrlBuilder = HttpUrlBuilder(delegate.newBuilder())

    override fun equals(other: Any?): Boolean = other is HttpUrl && other.url == url

    override fun hashCode(): Int = url.hashCode()

    override fun toString(): String = url

    companion object {
        @JvmStatic
        fun String.toHttpUrlOrNull(): HttpUrl? {
            val parsed = with(okhttp3.HttpUrl.Companion) { this@toHttpUrlOrNull.toHttpUrlOrNull() } ?: return null
            return HttpUrl(parsed)
        }
    }
}
