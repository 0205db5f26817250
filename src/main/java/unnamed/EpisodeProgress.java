/*
 * Where a series stands from its episodes' saved progress (position and duration by episode id):
 * the first episode, whether every episode is watched, and the next one to watch (the first not
 * watched after the last watched one).
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class EpisodeProgress {
    private EpisodeProgress() {
    }

    public static Episode firstEpisode(EpisodeResult series) {
        return series.episodes.isEmpty() ? null : (Episode) series.episodes.get(0);
    }

    public static boolean allWatched(List episodes, Map progress) {
        if (episodes.isEmpty()) {
            return false;
        }
        for (Object episode : episodes) {
            if (!isWatched((Episode) episode, progress)) {
                return false;
            }
        }
        return true;
    }

    public static Episode nextUnwatched(List episodes, Map progress) {
        int lastWatched = -1;
        for (int i = 0; i < episodes.size(); i++) {
            if (progress.get(((Episode) episodes.get(i)).id) != null) {
                lastWatched = i;
            }
        }
        // Nothing watched yet: nothing to go on with (the detail offers the first episode to play).
        if (lastWatched < 0) return null;
        // The episode in progress itself is the one to go on with.
        if (lastWatched >= 0 && !isWatched((Episode) episodes.get(lastWatched), progress)) {
            return (Episode) episodes.get(lastWatched);
        }
        for (int i = lastWatched + 1; i < episodes.size(); i++) {
            if (!isWatched((Episode) episodes.get(i), progress)) {
                return (Episode) episodes.get(i);
            }
        }
        return null;
    }

    /** Whether the episode's saved progress reaches its end. */
    public static boolean isWatched(Episode episode, Map progress) {
        long[] saved = (long[]) progress.get(episode.id);
        return saved != null && ItemUtils.isWatched(saved[0], saved[1]);
    }
}
