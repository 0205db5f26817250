/*
 * A source of a stream's bytes: open starts reading what a DataSpec names and returns its length
 * (-1 when unknown), read gives the bytes, close ends the read. getUri is the address actually
 * read (after redirects), getResponseHeaders the server's headers, and transfer listeners hear
 * each transfer.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public interface DataSource extends DataSource2 {
    long open(DataSpec dataSpec) throws NetworkException;

    void close() throws NetworkException;

    Uri getUri();

    default Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    void addTransferListener(LoadListener listener);
}
