/*
 * Follows the playlists of an HLS stream: guide is the multivariant playlist, states the state
 * of each media playlist by address, fallback the address playback is on. A variant that fails
 * is blocked for a while (FallbackRetryHandler) unless it is the last one left; listeners hear of
 * failures and refreshes. timeOffsetUs places the playlists' times on the stream's timeline.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaylistController {
    public final HashMap<Uri, PlaylistState> states = new HashMap<>();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final RetryPolicy options;
    public ChannelGuideState guide = ChannelGuideState.EMPTY;
    public Uri fallback;
    public long timeOffsetUs;
    public boolean isLive;

    public PlaylistController(RetryPolicy options) {
        this.options = options;
    }

    /** The state of the media playlist at uri, created the first time it is asked for. */
    public PlaylistState stateFor(Uri uri) {
        PlaylistState state = states.get(uri);
        if (state == null) {
            state = new PlaylistState(this, uri);
            states.put(uri, state);
        }
        return state;
    }

    /** Whether a loaded playlist is known for uri. */
    public boolean hasPlaylistFor(Uri uri) {
        PlaylistState state = states.get(uri);
        return state != null && state.snapshot != null;
    }

    /** The last playlist loaded for uri (null when none is); forPlayback marks it as played. */
    public ManifestPlaylist getPlaylistSnapshot(Uri uri, boolean forPlayback) {
        PlaylistState state = states.get(uri);
        if (state == null) {
            return null;
        }
        if (forPlayback) {
            state.activeForPlayback = true;
        }
        return state.snapshot;
    }

    /** A new playlist was loaded for state: it is kept, and the stream is live while it has no end tag. */
    public void onPlaylistLoaded(PlaylistState state, ManifestPlaylist playlist) {
        state.snapshot = playlist;
        state.loading = false;
        if (state.uri.equals(fallback)) {
            isLive = !playlist.hasEndList;
        }
    }
}
