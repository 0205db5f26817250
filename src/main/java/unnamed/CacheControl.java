/*
 * The caching directives of a message, as read from its Cache-Control and Pragma headers by the
 * served okhttp3 parser. maxAgeSeconds is -1 when no max-age is given; toString gives the header
 * value that states the same directives.
 */
package unnamed;

public final class CacheControl {
    public final int maxAgeSeconds;
    public final String headerValue;

    public CacheControl(int maxAgeSeconds, String headerValue) {
        this.maxAgeSeconds = maxAgeSeconds;
        this.headerValue = headerValue;
    }

    public static CacheControl parse(Headers headers) {
        okhttp3.CacheControl parsed = okhttp3.CacheControl.parse(HttpClient2.toTransport(headers));
        return new CacheControl(parsed.maxAgeSeconds(), parsed.toString());
    }

    @Override
    public String toString() {
        return headerValue;
    }
}
