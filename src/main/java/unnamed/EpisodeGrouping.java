/*
 * A series' episodes to be counted by season (Common.countEach).
 */
package unnamed;

import java.util.List;

public final class EpisodeGrouping {
    public final List episodes;

    public EpisodeGrouping(List episodes) {
        this.episodes = episodes;
    }
}
