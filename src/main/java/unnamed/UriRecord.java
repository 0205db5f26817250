/*
 * An immutable value pairing a Uri with a timestamp and a size, all fixed at construction.
 */
package unnamed;

import android.net.Uri;

public final class UriRecord {
    public final Uri uri;
    public final long timestamp;
    public final int size;

    public UriRecord(Uri uri, long timestamp, int size) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.size = size;
    }
}
