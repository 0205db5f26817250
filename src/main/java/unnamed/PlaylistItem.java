/*
 * One variant of an HLS multivariant playlist: the address of its media playlist and the format
 * the variant says it has (bandwidth, codecs, resolution).
 */
package unnamed;

import android.net.Uri;

public final class PlaylistItem {
    public final Uri uri;
    public final Format format;

    public PlaylistItem(Uri uri, Format format) {
        this.uri = uri;
        this.format = format;
    }
}
