/*
 * Helpers of the TV series sheet: whether a view lies in a list, and an episode's watch state
 * from the series' progress map (episode id to {position, duration}).
 */
package unnamed;

import android.view.View;

import java.util.Map;

public final class SerieUtils {
    private SerieUtils() {
    }

    public static boolean isInside(View view, View list) {
        return ResultUtils.isDescendantOf(view, list);
    }

    public static EpisodeWatch watchStateOf(Episode episode, Map progress) {
        long[] saved = (long[]) progress.get(episode.id);
        long position = saved != null ? saved[0] : 0L;
        long duration = saved != null ? saved[1] : 0L;
        return new EpisodeWatch(position, duration, episode.minutes > 0 ? episode.minutes : (int) (duration / 60000L));
    }
}
