/*
 * Resolves a playlist's relative addresses against the playlist's own address.
 */
package unnamed;

import java.net.URI;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static String resolveUrl(String baseUrl, String url) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return url;
        }
        try {
            return URI.create(baseUrl).resolve(url).toString();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }
}
