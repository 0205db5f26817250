/*
 * One media playlist of an HLS stream as its PlaylistController follows it: the last copy loaded
 * (snapshot), whether a load is waiting (pending) or running (loading) and when the last one was
 * asked for, whether playback reads it, and until when it is blocked after failing.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

public final class PlaylistState {
    public final PlaylistController owner;
    public final Uri uri;
    public ManifestPlaylist snapshot;
    public boolean pending;
    public boolean loading;
    public boolean activeForPlayback;
    public long blockedUntil;
    public long lastLoadRequestMs;
    public Uri loadingUri;

    public PlaylistState(PlaylistController owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    /**
     * Blocks this playlist for durationMs. True when it was the one playback was on, so another
     * variant has to be chosen.
     */
    public boolean block(long durationMs) {
        this.blockedUntil = SystemClock.elapsedRealtime() + durationMs;
        return uri.equals(owner.fallback);
    }

    /** Asks for the playlist at loadUri (this one's address, or a delta/blocking form of it). */
    public void start(Uri loadUri) {
        this.loadingUri = loadUri;
        this.loading = true;
        this.lastLoadRequestMs = SystemClock.elapsedRealtime();
    }

    /** Loads the playlist again, unless a load is already waiting or running (or force says go on). */
    public void refresh(boolean force) {
        if (force || !pending && !loading) {
            pending = false;
            start(uri);
        }
    }
}
