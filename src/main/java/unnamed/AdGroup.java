/*
 * Describes a group of ads as parallel arrays indexed by ad: a state, a media entry with the URI
 * derived from it, and track info, plus times and ids. The constructor checks that states, media
 * and tracks have equal lengths and builds uris from media. findNextAdIndex scans states, while
 * equals and hashCode compare count and the arrays by content.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

/** Represents an ad group. */
public final class AdGroup {
    public final int count;
    /**
     * Per-ad state; findNextAdIndex stops at entries equal to 0 or 1.
     */
    public final int[] states;
    /** The URI of the ad at each index, or {@code null} if no media entry was provided for it. */
    public final Uri[] uris;
    /** The media entry to play for each index, or {@code null} if not available. */
    public final MediaItem[] media;
    public final long[] times;

    public final String[] ids;
    public final TrackGroup[] tracks;

    static {
        // Runs once when the class is loaded, and the returned values are discarded.
        Strings.intKeys(0, 1, 2, 3, 4);
        Strings.intKeys(5, 6, 7, 8, 9);
        AppConstants.keyOf(10);
        AppConstants.keyOf(11);
    }

    public AdGroup(
            int count,
            int[] states,
            MediaItem[] media,
            long[] times,
            String[] ids,
            TrackGroup[] tracks) {
        // times and ids are not checked against the other lengths.
        Checks.checkArgument(states.length == media.length);
        Checks.checkArgument(states.length == tracks.length);
        this.count = count;
        this.states = states;
        this.media = media;
        this.times = times;
        this.uris = new Uri[media.length];
        for (int i = 0; i < uris.length; i++) {
            this.uris[i] = media[i] == null ? null : media[i].uri;
        }
        this.ids = ids;
        this.tracks = tracks;
    }

    /**
     * Returns the first index after {@code fromIndex} whose state is 0 or 1, or the number of
     * states if there is none.
     */
    public final int findNextAdIndex(int fromIndex) {
        // Example: with states {2, 0, 3, 1}, fromIndex -1 returns 1, fromIndex 1 returns 3, and
        // fromIndex 3 returns 4, the length.
        int i = fromIndex + 1;
        while (i < states.length) {
            if (states[i] == 0 || states[i] == 1) {
                break;
            }
            i++;
        }
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        AdGroup adGroup = (AdGroup) other;
        // uris is left out because it is derived from media.
        return count == adGroup.count
                && Arrays.equals(media, adGroup.media)
                && Arrays.equals(states, adGroup.states)
                && Arrays.equals(times, adGroup.times)
                && Arrays.equals(ids, adGroup.ids)
                && Arrays.equals(tracks, adGroup.tracks);
    }

    @Override
    public final int hashCode() {
        // Folds count and each array's hash together with multiplier 31; uris is left out to match
        // equals.
        int result = (count * 31 - 1) * 961;
        result = (Arrays.hashCode(media) + result) * 31;
        result = (Arrays.hashCode(states) + result) * 31;
        result = ((Arrays.hashCode(times) + result) * 29791 + Arrays.hashCode(ids)) * 31;
        return (Arrays.hashCode(tracks) + result) * 31;
    }
}
