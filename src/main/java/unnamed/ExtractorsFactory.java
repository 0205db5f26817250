/*
 * Supplies Client arrays; unless overridden, createExtractorsFor ignores the URI and headers and
 * just returns createExtractors().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsFactory {
    Client[] createExtractors();

    /**
     * Returns the {@link Client}s for the given URI and headers. By default this is the same as
     * {@link #createExtractors()}.
     */
    default Client[] createExtractorsFor(Uri uri, Map headers) {
        return createExtractors();
    }
}
