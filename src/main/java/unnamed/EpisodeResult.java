/*
 * A series' details and episodes: the series info, its seasons in order and its episodes sorted
 * by season and number.
 */
package unnamed;

import java.util.List;

public final class EpisodeResult {
    public final MovieInfo info;
    public final List seasons;
    public final List episodes;

    public EpisodeResult(MovieInfo info, List seasons, List episodes) {
        this.info = info;
        this.seasons = seasons;
        this.episodes = episodes;
    }
}
