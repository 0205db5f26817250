/*
 * Turns a loaded resource into what its loader was for (a playlist, a key...): uri is where it was
 * read from in the end, input its bytes.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface UriResolver {
    Object resolve(Uri uri, InputStream input) throws IOException;
}
