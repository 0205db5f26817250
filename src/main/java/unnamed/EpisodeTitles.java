/*
 * The title the player shows for an episode: the series name, the season and episode number, and
 * the episode's own title when it has one.
 */
package unnamed;

import android.content.Context;

import com.xenoplayer.tv.R;

public final class EpisodeTitles {
    private EpisodeTitles() {
    }

    public static String describe(Context context, String series, Episode episode) {
        String number = context.getString(R.string.video_capitulo, String.valueOf(episode.season), String.valueOf(episode.number));
        String title = episode.title == null ? "" : episode.title.trim();
        StringBuilder text = new StringBuilder(series).append(" \u00b7 ").append(number);
        if (title.length() > 0) {
            text.append(" \u00b7 ").append(title);
        }
        return text.toString();
    }
}
