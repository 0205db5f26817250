/*
 * Told by an HLS playlist tracker about its playlists: removeListener when the playlist changed
 * (a one-shot listener leaves), shouldRetry when one failed to load (true when the failure was
 * handled by blocking it).
 */
package unnamed;

import android.net.Uri;

public interface RetryPolicy2 {
    void removeListener();

    boolean shouldRetry(Uri uri, ListEntry loadErrorInfo, boolean exception);
}
